/*
 * Runs the service end to end, on a fresh in-memory AplicacionIntegradora for each test, since
 * JUnit builds a new instance per test method. Card "4001" maps A1, B2 and C3 to 11, 22 and 33,
 * and cell "341" maps to token "902113". The helpers follow the required order: alta, then activar
 * with values just requested, then validar. estados() prints the card history as a list string for
 * comparison.
 */
package coop.bancocredicoop.service.segundofactor;

import static org.junit.Assert.*;

import aplicacionintegradora.AplicacionIntegradora;
import coop.bancocredicoop.common.exception.SegundoFactorException;
import coop.bancocredicoop.service.segundofactor.dto.ConsultaHistoricoSegundoFactorDTO;
import coop.bancocredicoop.service.segundofactor.dto.EstadoSegundoFactorDTO;

import java.util.*;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class AplicacionIntegradoraSegundoFactorServiceImplTest {

	private static final String TARJETA = "TARJETA_COORDENADAS";
	/**
	 * Matches no card value, so each use counts as a failed attempt.
	 */
	private static final List MAL = Arrays.asList("00", "00");

	/**
	 * The instance initializer fills this map after servicio is built. The stub reaches it through
	 * the singletonMap, so the values are visible when it looks them up.
	 */
	private final Map tarjeta = new HashMap();
	private final AplicacionIntegradoraSegundoFactorService servicio = new AplicacionIntegradoraSegundoFactorServiceImpl(
			new AplicacionIntegradora(Collections.singletonMap("4001", tarjeta), Collections.singletonMap("341", "902113")));

	{
		tarjeta.put("A1", "11");
		tarjeta.put("B2", "22");
		tarjeta.put("C3", "33");
	}

	@Test
	public void altaSoftToken() throws Exception {
		servicio.altaSoftToken("ana", "DNI", "20", "3", "341", "a@b.ar");
		// A token can be activated right after alta, since no coordinates need to be requested
		// first.
		assertTrue(servicio.activar("ana", Arrays.asList("902113"), "20", "TOKEN"));
	}

	@Test
	public void vincularTarjetaCoordenadas() throws Exception {
		servicio.vincularTarjetaCoordenadas("ana", "4001", "DNI", "20", "0");
		assertEquals("[PENDIENTE_ACTIVACION]", estados());
	}

	@Test
	public void obtenerParesCoordenadas() throws Exception {
		Collection coordenadas = servicio.obtenerParesCoordenadas("ana", 4001L).getCoordenadas();
		// Two distinct coordinates out of the card's three.
		assertEquals(2, new HashSet(coordenadas).size());
		assertTrue(tarjeta.keySet().containsAll(coordenadas));
	}

	@Test
	public void altaActivarYValidarTarjeta() throws Exception {
		activarTarjeta();
		// The failed activation in activarTarjeta adds no state, so the history has two entries.
		assertEquals("[PENDIENTE_ACTIVACION, ACTIVO]", estados());
		assertTrue(servicio.validar("ana", valores(), "20", TARJETA));
	}

	@Test
	public void consultaVigentes() throws Exception {
		servicio.altaTarjetaCoordenadas("ana", "4001", "DNI");
		assertEquals("PENDIENTE_ACTIVACION", servicio.consultaVigentes("ana", "20", TARJETA).getEstadoSegundoFactorPendiente().getEstado());
		servicio.activar("ana", valores(), "20", TARJETA);
		ConsultaHistoricoSegundoFactorDTO vigentes = servicio.consultaVigentes("ana", "20", TARJETA);
		assertEquals("ACTIVO", vigentes.getEstadoSegundoFactorActivo().getEstado());
		assertNull(vigentes.getEstadoSegundoFactorPendiente());
	}

	@Test
	public void bajaSegundoFactor() throws Exception {
		activarTarjeta();
		servicio.bajaSegundoFactor("ana", "20", TARJETA);
		assertNull(servicio.consultaVigentes("ana", "20", TARJETA).getEstadoSegundoFactorActivo());
		// After baja, the stub keeps the card number among those dropped, so a new alta of it
		// fails with VU code 806.
		assertEquals("detect.gridcard.806", falla(() -> servicio.altaTarjetaCoordenadas("ana", "4001", "DNI")).getCodigoErrorVU());
	}

	@Test
	public void argumentosIncorrectos() {
		// An empty card number and an unlisted company code "4" both fail with the argument error
		// "00003".
		assertEquals("00003", falla(() -> servicio.altaTarjetaCoordenadas("ana", "", "DNI")).getCodigoError());
		assertEquals("00003", falla(() -> servicio.altaSoftToken("ana", "DNI", "20", "4", "341", "a@b.ar")).getCodigoError());
	}

	@Test
	public void erroresDeLaAplicacionIntegradora() {
		SegundoFactorException e = falla(() -> servicio.altaTarjetaCoordenadas("ana", "9999", "DNI"));
		assertEquals("00001", e.getCodigoError());
		assertEquals("detect.gridcard.802", e.getCodigoErrorVU());
		// There is no registration to drop, and that error carries no VU code, so the service
		// reports "00002".
		assertEquals("00002", falla(() -> servicio.bajaSegundoFactor("ana", "20", TARJETA)).getCodigoError());
		// Validating a token that is still pending activation gives VU code 412.
		assertEquals("softtoken.412", falla(() -> {
			servicio.altaSoftToken("ana", "DNI", "20", "3", "341", "a@b.ar");
			servicio.validar("ana", Arrays.asList("902113"), "20", "TOKEN");
		}).getCodigoErrorVU());
	}

	@Test
	public void tresFallosBloquean() throws Exception {
		activarTarjeta();
		// The correct activation reset the failure count to 0, so exactly three wrong validations
		// reach 3 and append BLOQUEADO.
		for (int i = 0; i < 3; i++) {
			servicio.validar("ana", MAL, "20", TARJETA);
		}
		assertEquals("[PENDIENTE_ACTIVACION, ACTIVO, BLOQUEADO]", estados());
		assertTrue(falla(() -> servicio.validar("ana", valores(), "20", TARJETA)).isCausaBloqueado());
	}

	private void activarTarjeta() throws SegundoFactorException {
		servicio.altaTarjetaCoordenadas("ana", "4001", "DNI");
		assertFalse(servicio.activar("ana", MAL, "20", TARJETA));
		assertTrue(servicio.activar("ana", valores(), "20", TARJETA));
	}

	/** Pide un par de coordenadas y devuelve sus valores en la tarjeta. */
	private List valores() throws SegundoFactorException {
		List valores = new ArrayList();
		// Each request replaces the pair the stub expects for "ana", so call this right before the
		// activar or validar that uses it.
		for (Object coordenada : servicio.obtenerParesCoordenadas("ana", 4001L).getCoordenadas()) {
			valores.add(tarjeta.get(coordenada));
		}
		return valores;
	}

	private String estados() throws SegundoFactorException {
		List estados = new ArrayList();
		for (Object estado : servicio.consultaHistorico("ana", "20", TARJETA).getHistorialEstados()) {
			estados.add(((EstadoSegundoFactorDTO) estado).getEstado());
		}
		return estados.toString();
	}

	private static SegundoFactorException falla(ThrowingRunnable llamada) {
		// assertThrows returns the thrown exception, so tests can read its codes.
		return assertThrows(SegundoFactorException.class, llamada);
	}
}
