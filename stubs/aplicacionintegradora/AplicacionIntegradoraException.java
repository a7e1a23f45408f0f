package aplicacionintegradora;

/**
 * Sustituto en memoria del servidor de la aplicación integradora, que no se tiene aquí: su error.
 */
public class AplicacionIntegradoraException extends Exception {

	private final String codigoVU;

	public AplicacionIntegradoraException(String message, String codigoVU) {
		super(message);
		this.codigoVU = codigoVU;
	}

	/** El número de error de la plataforma, o null si rechaza la aplicación integradora. */
	public String getCodigoVU() {
		return codigoVU;
	}
}
