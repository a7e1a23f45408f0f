/*
 * Carries a failure from second-factor operations together with two error codes: a general code,
 * which isCausaBloqueado compares with the interface's blocked constant, and an optional second
 * code, which isCausaDesinccronizado compares with the soft-token resynchronization constant. The
 * constructors set the codes, and the setters let callers replace them later.
 */
package coop.bancocredicoop.common.exception;

import coop.bancocredicoop.service.segundofactor.AplicacionIntegradoraSegundoFactorService;

/**
 * Representa un error en las operaciones de segundo factor.
 * 
 */
public class SegundoFactorException extends Exception {

	private static final long serialVersionUID = -8222676676261649083L;
	
	private String codigoError;
	/**
	 * Only the four-argument constructor or setCodigoErrorVU sets this field; otherwise it stays
	 * null, and isCausaDesinccronizado returns false.
	 */
	private String codigoErrorVU;

/**
     * Constructor para clase SegundoFactorException
     * 
     * @param codigoError String
     */
    public SegundoFactorException(String codigoError) {
        // With this constructor the message and cause stay null.
        super();
        this.codigoError = codigoError;
    }

    /**
     * Constructor para clase SegundoFactorException
     * 
     */
    public SegundoFactorException(String message, Throwable cause, String codigoError) {
        super(message, cause);
        
        this.codigoError = codigoError;
    }

    /**
     * Constructor para clase SegundoFactorException
     * 
     */
    public SegundoFactorException(String message, Throwable cause, String codigoError, String codigoErrorVU) {
        super(message, cause);
        
        this.codigoError = codigoError;
        this.codigoErrorVU = codigoErrorVU;
    }

    /**
     * Constructor para clase SegundoFactorException
     * 
     * @param message String
     */
    public SegundoFactorException(String message, String codigoError) {
        super(message);
        
        this.codigoError = codigoError;
    }

	public String getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(String codigoError) {
		this.codigoError = codigoError;
	}
	
	public String getCodigoErrorVU() {
		return codigoErrorVU;
	}

	public void setCodigoErrorVU(String codigoErrorVU) {
		this.codigoErrorVU = codigoErrorVU;
	}
	

	public boolean isCausaBloqueado() {
		// Calling equals on the constant means a null codigoError gives false instead of throwing;
		// "00004" gives true.
		return AplicacionIntegradoraSegundoFactorService.CODIGO_ERROR_EXT_BLOQUEADO.equals(this.codigoError);
	}
	
	public boolean isCausaDesinccronizado() {
		// For example, "softtoken.449" gives true, while "softtoken.412" or null gives false.
		return AplicacionIntegradoraSegundoFactorService.CODIGO_ERROR_VU_RESINCRONIZACION_NECESARIA.equals(this.codigoErrorVU);
	}
	
	
}
