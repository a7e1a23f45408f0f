package coop.bancocredicoop.service.segundofactor;

import coop.bancocredicoop.common.exception.SegundoFactorException;
import coop.bancocredicoop.service.segundofactor.dto.ConsultaHistoricoSegundoFactorDTO;
import coop.bancocredicoop.service.segundofactor.dto.CoordenadasDTO;

import java.util.Collection;

/**
 * Fields in an interface are implicitly public static final, so SegundoFactorException reads these
 * codes straight from here. obtenerParesCoordenadas takes the card number as a Long, while the
 * other card methods take a String.
 */
public interface AplicacionIntegradoraSegundoFactorService {
	
	
	/**
	 * External codes meant for SegundoFactorException.codigoError; only "00004" is tested there,
	 * through isCausaBloqueado.
	 */
	public static final String CODIGO_ERROR_EXT_APLI_VU = "00001";
    public static final String CODIGO_ERROR_EXT_APLI_INTEGRADORA = "00002";    
    public static final String CODIGO_ERROR_EXT_ARG_INCORRECTOS = "00003";
    /**
     * SegundoFactorException.isCausaBloqueado looks for this exact value, so changing it changes
     * which errors count as blocked.
     */
    public static final String CODIGO_ERROR_EXT_BLOQUEADO = "00004";
    
    /**
     * The VU codes below are a prefix plus a number, e.g. "softtoken." + "449" gives
     * "softtoken.449".
     */
    public static final String PREFIX_CODIGO_ERROR_SOFT_TOKEN = "softtoken.";
    public static final String PREFIX_CODIGO_ERROR_GRIDCARD = "detect.gridcard.";
	
    /**
     * Compared with codigoErrorVU, not codigoError, by
     * SegundoFactorException.isCausaDesinccronizado.
     */
    public static final String CODIGO_ERROR_VU_RESINCRONIZACION_NECESARIA = "softtoken.449";
    public static final String CODIGO_ERROR_VU_APLICACION_MOVIL_SIN_ACTIVAR = "softtoken.412";
    
    /**
     * Built on PREFIX_CODIGO_ERROR_GRIDCARD: "detect.gridcard." + "806".
     */
    public static final String CODIGO_ERROR_VU_NUMERO_TARJETA_DADA_BAJA = "detect.gridcard.806";
    public static final String CODIGO_ERROR_VU_NO_EXISTE_NUMERO_TARJETA = "detect.gridcard.802";
	
    //Tipos de segundo factor.
    public static final String SEGUNDO_FACTOR_TIPO_TARJETA_COORDENADAS = "TARJETA_COORDENADAS";
    public static final String SEGUNDO_FACTOR_TIPO_TOKEN = "TOKEN";

    //Estados del segundo factor
    public static final String SEGUNDO_FACTOR_ESTADO_ACTIVO = "ACTIVO";
    public static final String SEGUNDO_FACTOR_ESTADO_BLOQUEADO = "BLOQUEADO";
    public static final String SEGUNDO_FACTOR_ESTADO_BAJA = "BAJA";
    public static final String SEGUNDO_FACTOR_ESTADO_PENDIENTE_ACTIVACION = "PENDIENTE_ACTIVACION";
    
    //Códigos de las empresas moviles
    public static final String CODIGO_EMPRESA_MOBILE_CLARO = "0";
    /**
     * Company codes are one-digit strings from "0" to "3", not integers, so they must be compared
     * as text.
     */
    public static final String CODIGO_EMPRESA_MOBILE_MOVISTAR = "1";
    public static final String CODIGO_EMPRESA_MOBILE_NEXTEL = "2";
    public static final String CODIGO_EMPRESA_MOBILE_PERSONAL = "3";
	
	/**
     * El servicio gestiona el alta de token para el usuario especificado.
     * 
     * @param nombreUsuario
     * @param tipoDocumento
     * @param numeroDocumento
     * @param codigoEmpresa 
     * @param numeroCelular
     * @param email
     * @throws SegundoFactorException
     */
    public void altaSoftToken(String nombreUsuario, String tipoDocumento, String numeroDocumento, String codigoEmpresa, String numeroCelular, String email) throws SegundoFactorException;
    
    /**
     * El servicio gestiona la vinculación de tarjeta de cordenadas para el usuario especificado.
     * 
     * @param nombreUsuario
     * @param numeroTarjeta
     * @param tipoDocumentoCliente
     * @param numeroDocumentoCliente
     * @param codigoEmpresa
     * @throws SegundoFactorException
     */
    public void vincularTarjetaCoordenadas(String nombreUsuario, String numeroTarjeta, String tipoDocumentoCliente, String numeroDocumentoCliente, String codigoEmpresa) throws SegundoFactorException;
    
    /**
     * El servicio gestiona el alta de tarjeta de cordenadas para el usuario especificado.
     * 
     * @param nombreUsuario
     * @param numeroTarjeta
     * @param tipoDocumento
     * @throws SegundoFactorException
     */
    public void altaTarjetaCoordenadas(String nombreUsuario, String numeroTarjeta, String tipoDocumento) throws SegundoFactorException;
    
    /**
     * El servicio gestiona la activación de una tarjeta de coordenadas.
     * 
     * @param nombreUsuario
     * @param coordenadasIngresadas
     * @param numeroDocumento
     * @param tipoSegundoFactor
     * @return booleano que indica resultado de la activación.
     * @throws SegundoFactorException
     */
    public Boolean activar(String nombreUsuario, Collection coordenadasIngresadas, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException;
    
    /**
     * El servicio deshabilita el segundo factor especificado
     * @param nombreUsuario
     * @param numeroDocumento
     * @param tipoSegundoFactor
     * @throws SegundoFactorException
     */
    public void bajaSegundoFactor(String nombreUsuario, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException;
    
    
    /**
     * Devuelve un par de coordenadas aleatorias de la tarjeta.
     * 
     * @param nombreUsuario
     * @param numeroTarjeta
     * @throws SegundoFactorException
     */
    public CoordenadasDTO obtenerParesCoordenadas(String nombreUsuario, Long numeroTarjeta) throws SegundoFactorException;
    
    /**
     * El servicio gestiona la validacion del segundo factor.
     * @param nombreUsuario
     * @param coordenadasIngresadas
     * @param numeroDocumento
     * @param tipoSegundoFactor
     * @return true si la validacion fue exitosa, false si no lo fue.
     * @throws SegundoFactorException
     */
    public Boolean validar(String nombreUsuario, Collection coordenadasIngresadas, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException;
    
	
    /**
     * Este servicio retorna el historico de estados desde que el cliente se dio de alta.
     * @param nombreUsuario
     * @param numeroDocumento
     * @param tipoSegundoFactor
     * @throws SegundoFactorException
     */
	public ConsultaHistoricoSegundoFactorDTO consultaHistorico(String nombreUsuario, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException;
	
	/**
	 * Este servicio retorna los estados activo y pendiente de actualizacion.
     * 
	 * @param nombreUsuario
	 * @param numeroDocumento
	 * @param tipoSegundoFactor
	 * @throws SegundoFactorException
	 */
	public ConsultaHistoricoSegundoFactorDTO consultaVigentes(String nombreUsuario, String numeroDocumento, String tipoSegundoFactor) throws SegundoFactorException;

}
