/*
 * Holds the result of a second-factor state query: a collection of past states, plus the active
 * and pending states held apart. The no-argument constructor starts the history as the collection
 * that CollectionFactory.createCollection returns. The one-argument constructor and the setter
 * store the given collection instead, so a null argument leaves the history null.
 */
package coop.bancocredicoop.service.segundofactor.dto;

import coop.bancocredicoop.common.data.dto.DataTransferObject;
import coop.bancocredicoop.common.util.collections.CollectionFactory;

import java.util.Collection;

public class ConsultaHistoricoSegundoFactorDTO implements DataTransferObject {
	
	private Collection historialEstados = CollectionFactory.createCollection();
	/**
	 * No constructor sets the active or pending state, so both stay null until their setters are
	 * called.
	 */
	private EstadoSegundoFactorDTO estadoSegundoFactorActivo = null;
	private EstadoSegundoFactorDTO estadoSegundoFactorPendiente = null;

	public ConsultaHistoricoSegundoFactorDTO() {}

	public ConsultaHistoricoSegundoFactorDTO(Collection historialEstados) {
		// The caller's collection is kept by reference, not copied, so later changes to it show
		// through this object.
		this.historialEstados = historialEstados;
	}
	
	public Collection getHistorialEstados() {
		return historialEstados;
	}

	public void setHistorialEstados(Collection historialEstados) {
		this.historialEstados = historialEstados;
	}
	
	public EstadoSegundoFactorDTO getEstadoSegundoFactorActivo() {
		return estadoSegundoFactorActivo;
	}

	public void setEstadoSegundoFactorActivo(
			EstadoSegundoFactorDTO estadoSegundoFactorActivo) {
		this.estadoSegundoFactorActivo = estadoSegundoFactorActivo;
	}

	public EstadoSegundoFactorDTO getEstadoSegundoFactorPendiente() {
		return estadoSegundoFactorPendiente;
	}

	public void setEstadoSegundoFactorPendiente(
			EstadoSegundoFactorDTO estadoSegundoFactorPendiente) {
		this.estadoSegundoFactorPendiente = estadoSegundoFactorPendiente;
	}
}
