package coop.bancocredicoop.common.data.dto;

/**
 * Marca los objetos de transferencia de datos.
 */
public interface DataTransferObject {
}
