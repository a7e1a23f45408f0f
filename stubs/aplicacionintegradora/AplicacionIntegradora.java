package aplicacionintegradora;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sustituto en memoria del servidor de la aplicación integradora, que no se tiene aquí. Recibe las tarjetas
 * (número -> coordenada -> valor) y los tokens (celular -> código); guarda por usuario y tipo de segundo
 * factor ("TOKEN" o "TARJETA_COORDENADAS") su dispositivo, estados e intentos fallidos seguidos.
 */
public class AplicacionIntegradora {

	private final Map tarjetas;
	private final Map tokens;
	private final Map registros = new HashMap();
	private final Map coordenadasPedidas = new HashMap();
	private final Set tarjetasDadasDeBaja = new HashSet();

	public AplicacionIntegradora(Map tarjetas, Map tokens) {
		this.tarjetas = tarjetas;
		this.tokens = tokens;
	}

	public void alta(String nombreUsuario, String tipoSegundoFactor, String dispositivo) throws AplicacionIntegradoraException {
		if ("TARJETA_COORDENADAS".equals(tipoSegundoFactor)) {
			tarjeta(dispositivo);
		}
		Registro registro = (Registro) registros.get(nombreUsuario + tipoSegundoFactor);
		if (registro == null) {
			registros.put(nombreUsuario + tipoSegundoFactor, registro = new Registro());
		}
		registro.dispositivo = dispositivo;
		registro.estados.add("PENDIENTE_ACTIVACION");
	}

	public List obtenerCoordenadas(String nombreUsuario, String numeroTarjeta) throws AplicacionIntegradoraException {
		List coordenadas = new ArrayList(tarjeta(numeroTarjeta).keySet());
		Collections.shuffle(coordenadas);
		coordenadasPedidas.put(nombreUsuario, coordenadas.subList(0, 2));
		return coordenadas.subList(0, 2);
	}

	public boolean activar(String nombreUsuario, String tipoSegundoFactor, Collection valores) throws AplicacionIntegradoraException {
		Registro registro = registro(nombreUsuario, tipoSegundoFactor);
		if (!"PENDIENTE_ACTIVACION".equals(registro.ultimoEstado())) {
			throw new AplicacionIntegradoraException("No está pendiente", null);
		}
		boolean coincide = comparar(nombreUsuario, tipoSegundoFactor, registro, valores);
		if (coincide) {
			registro.estados.add("ACTIVO");
		}
		return coincide;
	}

	public boolean validar(String nombreUsuario, String tipoSegundoFactor, Collection valores) throws AplicacionIntegradoraException {
		Registro registro = registro(nombreUsuario, tipoSegundoFactor);
		if ("ACTIVO".equals(registro.ultimoEstado())) {
			return comparar(nombreUsuario, tipoSegundoFactor, registro, valores);
		}
		boolean tokenPendiente = "TOKEN".equals(tipoSegundoFactor) && "PENDIENTE_ACTIVACION".equals(registro.ultimoEstado());
		throw new AplicacionIntegradoraException("No está activo", tokenPendiente ? "412" : null);
	}

	public void baja(String nombreUsuario, String tipoSegundoFactor) throws AplicacionIntegradoraException {
		Registro registro = registro(nombreUsuario, tipoSegundoFactor);
		registro.estados.add("BAJA");
		if ("TARJETA_COORDENADAS".equals(tipoSegundoFactor)) {
			tarjetasDadasDeBaja.add(registro.dispositivo);
		}
	}

	public List estados(String nombreUsuario, String tipoSegundoFactor) {
		Registro registro = (Registro) registros.get(nombreUsuario + tipoSegundoFactor);
		return registro == null ? new ArrayList() : registro.estados;
	}

	private Map tarjeta(String numeroTarjeta) throws AplicacionIntegradoraException {
		if (!tarjetas.containsKey(numeroTarjeta)) {
			throw new AplicacionIntegradoraException("No existe la tarjeta", "802");
		}
		if (tarjetasDadasDeBaja.contains(numeroTarjeta)) {
			throw new AplicacionIntegradoraException("Tarjeta dada de baja", "806");
		}
		return (Map) tarjetas.get(numeroTarjeta);
	}

	private Registro registro(String nombreUsuario, String tipoSegundoFactor) throws AplicacionIntegradoraException {
		if (!registros.containsKey(nombreUsuario + tipoSegundoFactor)) {
			throw new AplicacionIntegradoraException("No tiene ese segundo factor", null);
		}
		return (Registro) registros.get(nombreUsuario + tipoSegundoFactor);
	}

	/** Compara los valores ingresados con los esperados; el tercer fallo seguido bloquea. */
	private boolean comparar(String nombreUsuario, String tipoSegundoFactor, Registro registro, Collection valores) {
		List esperados = new ArrayList();
		if ("TOKEN".equals(tipoSegundoFactor)) {
			esperados.add(tokens.get(registro.dispositivo));
		} else if (coordenadasPedidas.containsKey(nombreUsuario)) {
			for (Object coordenada : (List) coordenadasPedidas.get(nombreUsuario)) {
				esperados.add(((Map) tarjetas.get(registro.dispositivo)).get(coordenada));
			}
		}
		if (!esperados.isEmpty() && esperados.equals(new ArrayList(valores))) {
			registro.intentosFallidos = 0;
			return true;
		}
		if (++registro.intentosFallidos == 3) {
			registro.estados.add("BLOQUEADO");
		}
		return false;
	}

	private static class Registro {
		String dispositivo;
		List estados = new ArrayList();
		int intentosFallidos;

		String ultimoEstado() {
			return estados.isEmpty() ? null : (String) estados.get(estados.size() - 1);
		}
	}
}
