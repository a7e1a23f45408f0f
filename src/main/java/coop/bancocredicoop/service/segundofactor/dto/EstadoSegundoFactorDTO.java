/*
 * Pairs a second-factor type with one state string and has no setters. consultaHistorico builds
 * one for each history entry, and consultaVigentes classifies them by getEstado.
 */
package coop.bancocredicoop.service.segundofactor.dto;

import coop.bancocredicoop.common.data.dto.DataTransferObject;

/** Un estado (SEGUNDO_FACTOR_ESTADO_*) del segundo factor (SEGUNDO_FACTOR_TIPO_*) de un usuario. */
public class EstadoSegundoFactorDTO implements DataTransferObject {

	private String tipoSegundoFactor;
	private String estado;

	public EstadoSegundoFactorDTO(String tipoSegundoFactor, String estado) {
		this.tipoSegundoFactor = tipoSegundoFactor;
		this.estado = estado;
	}

	public String getTipoSegundoFactor() {
		return tipoSegundoFactor;
	}

	public String getEstado() {
		return estado;
	}
}
