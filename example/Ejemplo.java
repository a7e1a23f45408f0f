/*
 * Runs a demo of the second-factor service over the in-memory AplicacionIntegradora, with one
 * coordinate card "4001" and one token code for cell "341". It first registers the card. It then
 * activates and validates it with values read from the same map, registers and activates a soft
 * token, and prints the card's current and past states. Last, it shows the two error codes that an
 * unknown card produces.
 */
import static coop.bancocredicoop.service.segundofactor.AplicacionIntegradoraSegundoFactorService.*;

import aplicacionintegradora.AplicacionIntegradora;
import coop.bancocredicoop.common.exception.SegundoFactorException;
import coop.bancocredicoop.service.segundofactor.AplicacionIntegradoraSegundoFactorServiceImpl;
import coop.bancocredicoop.service.segundofactor.dto.EstadoSegundoFactorDTO;

import java.util.*;

/** Ejemplo sobre el sustituto de la aplicación integradora. */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		Map tarjeta = new HashMap();
		tarjeta.put("A1", "37");
		tarjeta.put("B2", "58");
		tarjeta.put("C3", "14");
		AplicacionIntegradoraSegundoFactorServiceImpl servicio = new AplicacionIntegradoraSegundoFactorServiceImpl(
				new AplicacionIntegradora(Collections.singletonMap("4001", tarjeta), Collections.singletonMap("341", "902113")));
		String tipo = SEGUNDO_FACTOR_TIPO_TARJETA_COORDENADAS;
		servicio.altaTarjetaCoordenadas("ana", "4001", "DNI");
		for (int i = 0; i < 2; i++) {
			List valores = new ArrayList();
			// Each pass asks for a fresh pair of coordinates, because the stub compares the answer
			// against the last pair requested for "ana". Looking the values up in the same map
			// makes both answers correct.
			for (Object coordenada : servicio.obtenerParesCoordenadas("ana", 4001L).getCoordenadas()) {
				valores.add(tarjeta.get(coordenada));
			}
			// The first pass activates, moving the card from PENDIENTE_ACTIVACION to ACTIVO. The
			// second pass validates, which the stub only accepts once the last state is ACTIVO.
			// Both print true.
			System.out.println(i == 0 ? "activar: " + servicio.activar("ana", valores, "20", tipo) : "validar: " + servicio.validar("ana", valores, "20", tipo));
		}
		servicio.altaSoftToken("ana", "DNI", "20", CODIGO_EMPRESA_MOBILE_MOVISTAR, "341", "ana@mail.ar");
		System.out.println("activar token: " + servicio.activar("ana", Arrays.asList("902113"), "20", SEGUNDO_FACTOR_TIPO_TOKEN));
		// tipo is still the card type, so this reports the card, not the token. Its history
		// [PENDIENTE_ACTIVACION, ACTIVO] ends in ACTIVO, so this prints ACTIVO.
		System.out.println("vigente: " + servicio.consultaVigentes("ana", "20", tipo).getEstadoSegundoFactorActivo().getEstado());
		for (Object estado : servicio.consultaHistorico("ana", "20", tipo).getHistorialEstados()) {
			System.out.println("historico: " + ((EstadoSegundoFactorDTO) estado).getEstado());
		}
		try {
			// "9999" is not a key of the card map, so the stub fails with VU code "802". The tests
			// expect this to show as "00001 detect.gridcard.802".
			servicio.altaTarjetaCoordenadas("ana", "9999", "DNI");
		} catch (SegundoFactorException e) {
			System.out.println("tarjeta 9999: " + e.getCodigoError() + " " + e.getCodigoErrorVU());
		}
	}
}
