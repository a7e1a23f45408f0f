/*
 * Wraps a collection of coordinates, such as the pair returned by obtenerParesCoordenadas,
 * starting from CollectionFactory.createCollection unless one is passed in or set.
 */
package coop.bancocredicoop.service.segundofactor.dto;

import coop.bancocredicoop.common.data.dto.DataTransferObject;
import coop.bancocredicoop.common.util.collections.CollectionFactory;

import java.util.Collection;

public class CoordenadasDTO implements DataTransferObject {
	
	private Collection coordenadas = CollectionFactory.createCollection();

	public CoordenadasDTO() {}

	/**
	 * The given collection is stored as is, so null is kept.
	 */
	public CoordenadasDTO(Collection coordenadas) {
		this.coordenadas = coordenadas;
	}
	
	public Collection getCoordenadas() {
		return coordenadas;
	}

	public void setCoordenadas(Collection coordenadas) {
		this.coordenadas = coordenadas;
	}
}
