/*
 * Checks the arguments of each second-factor operation, forwards the call to the wrapped
 * AplicacionIntegradora, and turns its AplicacionIntegradoraException into a
 * SegundoFactorException. Both factor types, token and coordinate card, are registered through
 * alta and then moved on through activar and validar. Histories come back as lists of
 * EstadoSegundoFactorDTO, which consultaVigentes reduces to the current active and pending
 * entries. Every check goes through the comprobar helpers, which throw
 * CODIGO_ERROR_EXT_ARG_INCORRECTOS before anything reaches the integrating application.
 */
package coop.bancocredicoop.service.segundofactor;

import aplicacionintegradora.AplicacionIntegradora;
import aplicacionintegradora.AplicacionIntegradoraException;
import coop.bancocredicoop.common.exception.SegundoFactorException;
import coop.bancocredicoop.service.segundofactor.dto.ConsultaHistoricoSegundoFactorDTO;
import coop.bancocredicoop.service.segundofactor.dto.CoordenadasDTO;
import coop.bancocredicoop.service.segundofactor.dto.EstadoSegundoFactorDTO;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Implementa el servicio de segundo factor sobre la aplicación integradora.
 */
public class AplicacionIntegradoraSegundoFactorServiceImpl implements AplicacionIntegradoraSegundoFactorService {

	/**
	 * This is the only state of the class. Registrations and histories live behind it, so alta,
	 * activar and validar for one user must all go through the same instance.
	 */
	private final AplicacionIntegradora aplicacionIntegradora;

	public AplicacionIntegradoraSegundoFactorServiceImpl(AplicacionIntegradora aplicacionIntegradora) {
		this.aplicacionIntegradora = aplicacionIntegradora;
	}

	public void altaSoftToken(String nombreUsuario, String tipoDocumento, String numeroDocumento, String codigoEmpresa, String numeroCelular, String email) throws SegundoFactorException {
		// The document fields and the email are only checked for being non-empty and are not
		// passed on. The cell number is both checked and registered as the token's device.
		comprobar(nombreUsuario, tipoDocumento, numeroDocumento, numeroCelular, email);
		// A null code, or one outside the four mobile company constants, fails. The test expects
		// code "4" to give "00003".
		comprobarEmpresa(codigoEmpresa);
		alta(nombreUsuario, SEGUNDO_FACTOR_TIPO_TOKEN, numeroCelular);
	}

	public void vincularTarjetaCoordenadas(String nombreUsuario, String numeroTarjeta, String tipoDocumentoCliente, String numeroDocumentoCliente, String codigoEmpresa) throws SegundoFactorException {
		// Only the document number and the company are checked here; the document number is not
		// passed on. The remaining arguments are checked by altaTarjetaCoordenadas.
		comprobar(numeroDocumentoCliente);
		comprobarEmpresa(codigoEmpresa);
		altaTarjetaCoordenadas(nombreUsuario, numeroTarjeta, tipoDocumentoCliente);
	}

	public void altaTarjetaCoordenadas(String nombreUsuario, String numeroTarjeta, String tipoDocumento) throws SegundoFactorException {
		comprobar(nombreUsuario, numeroTarjeta, tipoDocumento);
		alta(nombreUsuario, SEGUNDO_FACTOR_TIPO_TARJETA_COORDENADAS, numeroTarjeta);
	}

	public Boolean activar(String nombreUsuario, Collection coordenadasIngresadas, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException {
		return comprobarValores(nombreUsuario, coordenadasIngresadas, numeroDocumento, tipoSegundoFactor, true);
	}

	public void bajaSegundoFactor(String nombreUsuario, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException {
		comprobarTipo(nombreUsuario, numeroDocumento, tipoSegundoFactor);
		try {
			aplicacionIntegradora.baja(nombreUsuario, tipoSegundoFactor);
		} catch (AplicacionIntegradoraException e) {
			throw error(e, tipoSegundoFactor);
		}
	}

	public CoordenadasDTO obtenerParesCoordenadas(String nombreUsuario, Long numeroTarjeta) throws SegundoFactorException {
		comprobar(nombreUsuario);
		// A null number is an argument error. Otherwise Long.toString gives the card key, so 4001L
		// looks up "4001".
		comprobar(numeroTarjeta != null);
		try {
			return new CoordenadasDTO(aplicacionIntegradora.obtenerCoordenadas(nombreUsuario, numeroTarjeta.toString()));
		} catch (AplicacionIntegradoraException e) {
			throw error(e, SEGUNDO_FACTOR_TIPO_TARJETA_COORDENADAS);
		}
	}

	public Boolean validar(String nombreUsuario, Collection coordenadasIngresadas, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException {
		return comprobarValores(nombreUsuario, coordenadasIngresadas, numeroDocumento, tipoSegundoFactor, false);
	}

	public ConsultaHistoricoSegundoFactorDTO consultaHistorico(String nombreUsuario, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException {
		// Copies each state string into a DTO tagged with the requested type, keeping the order
		// the integrating application returns. A user with no registration gets an empty history.
		comprobarTipo(nombreUsuario, numeroDocumento, tipoSegundoFactor);
		ConsultaHistoricoSegundoFactorDTO consulta = new ConsultaHistoricoSegundoFactorDTO();
		for (Object estado : aplicacionIntegradora.estados(nombreUsuario, tipoSegundoFactor)) {
			consulta.getHistorialEstados().add(new EstadoSegundoFactorDTO(tipoSegundoFactor, (String) estado));
		}
		return consulta;
	}

	public ConsultaHistoricoSegundoFactorDTO consultaVigentes(String nombreUsuario, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException {
		ConsultaHistoricoSegundoFactorDTO consulta = new ConsultaHistoricoSegundoFactorDTO();
		// Walks the history oldest to newest, so later entries overwrite earlier ones.
		// [PENDIENTE_ACTIVACION, ACTIVO] gives active ACTIVO and no pending entry. [..., ACTIVO,
		// BAJA] gives both null. [ACTIVO, PENDIENTE_ACTIVACION] keeps the active entry and also
		// sets the pending one.
		for (Object historial : consultaHistorico(nombreUsuario, numeroDocumento, tipoSegundoFactor).getHistorialEstados()) {
			EstadoSegundoFactorDTO estado = (EstadoSegundoFactorDTO) historial;
			if (SEGUNDO_FACTOR_ESTADO_PENDIENTE_ACTIVACION.equals(estado.getEstado())) {
				consulta.setEstadoSegundoFactorPendiente(estado);
			} else {
				consulta.setEstadoSegundoFactorActivo(SEGUNDO_FACTOR_ESTADO_ACTIVO.equals(estado.getEstado()) ? estado : null);
				consulta.setEstadoSegundoFactorPendiente(null);
			}
		}
		return consulta;
	}

	private void alta(String nombreUsuario, String tipoSegundoFactor, String dispositivo) throws SegundoFactorException {
		try {
			aplicacionIntegradora.alta(nombreUsuario, tipoSegundoFactor, dispositivo);
		} catch (AplicacionIntegradoraException e) {
			throw error(e, tipoSegundoFactor);
		}
	}

	/** Un segundo factor bloqueado se rechaza sin consultar a la aplicación integradora. */
	private boolean comprobarValores(String nombreUsuario, Collection valores, String numeroDocumento, String tipoSegundoFactor, boolean activar) throws SegundoFactorException {
		// Argument errors are raised before the state is read, so bad input never counts as a
		// failed attempt.
		comprobarTipo(nombreUsuario, numeroDocumento, tipoSegundoFactor);
		comprobar(valores != null && !valores.isEmpty());
		List estados = aplicacionIntegradora.estados(nombreUsuario, tipoSegundoFactor);
		// Only the last state counts. If a later entry follows BLOQUEADO, for example
		// PENDIENTE_ACTIVACION from a new alta, this check no longer blocks. The tests read the
		// thrown code as isCausaBloqueado.
		if (!estados.isEmpty() && SEGUNDO_FACTOR_ESTADO_BLOQUEADO.equals(estados.get(estados.size() - 1))) {
			throw new SegundoFactorException("Segundo factor bloqueado", CODIGO_ERROR_EXT_BLOQUEADO);
		}
		try {
			// A false result means the values did not match; it is not an error.
			return activar ? aplicacionIntegradora.activar(nombreUsuario, tipoSegundoFactor, valores)
					: aplicacionIntegradora.validar(nombreUsuario, tipoSegundoFactor, valores);
		} catch (AplicacionIntegradoraException e) {
			throw error(e, tipoSegundoFactor);
		}
	}

	private static void comprobarTipo(String nombreUsuario, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException {
		comprobar(nombreUsuario, numeroDocumento);
		// Calling equals on the constants means a null type yields false, so it becomes an
		// argument error rather than a NullPointerException.
		comprobar(SEGUNDO_FACTOR_TIPO_TOKEN.equals(tipoSegundoFactor) || SEGUNDO_FACTOR_TIPO_TARJETA_COORDENADAS.equals(tipoSegundoFactor));
	}

	private static void comprobarEmpresa(String codigoEmpresa) throws SegundoFactorException {
		comprobar(Arrays.asList(CODIGO_EMPRESA_MOBILE_CLARO, CODIGO_EMPRESA_MOBILE_MOVISTAR, CODIGO_EMPRESA_MOBILE_NEXTEL, CODIGO_EMPRESA_MOBILE_PERSONAL).contains(codigoEmpresa));
	}

	/**
	 * Each argument must be non-null with length above zero, so a blank " " passes. A call with no
	 * arguments always passes.
	 */
	private static void comprobar(String... argumentos) throws SegundoFactorException {
		for (String argumento : argumentos) {
			comprobar(argumento != null && argumento.length() > 0);
		}
	}

	private static void comprobar(boolean correcto) throws SegundoFactorException {
		if (!correcto) {
			throw new SegundoFactorException("Argumentos incorrectos", CODIGO_ERROR_EXT_ARG_INCORRECTOS);
		}
	}

	private static SegundoFactorException error(AplicacionIntegradoraException e, String tipoSegundoFactor) {
		// Without a VU code, the error maps to CODIGO_ERROR_EXT_APLI_INTEGRADORA ("00002" in the
		// tests) and carries no VU code.
		if (e.getCodigoVU() == null) {
			return new SegundoFactorException(e.getMessage(), e, CODIGO_ERROR_EXT_APLI_INTEGRADORA);
		}
		// Any type other than token, null included, takes the gridcard prefix. The tests expect
		// card code 802 to become "detect.gridcard.802" and token code 412 to become
		// "softtoken.412".
		String prefijo = SEGUNDO_FACTOR_TIPO_TOKEN.equals(tipoSegundoFactor) ? PREFIX_CODIGO_ERROR_SOFT_TOKEN : PREFIX_CODIGO_ERROR_GRIDCARD;
		return new SegundoFactorException(e.getMessage(), e, CODIGO_ERROR_EXT_APLI_VU, prefijo + e.getCodigoVU());
	}
}
