/*
 * Returns a new, empty ArrayList on every call, so no two callers share a collection.
 */
package coop.bancocredicoop.common.util.collections;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Crea las colecciones con que empiezan los DTO.
 */
public class CollectionFactory {

	/** Una colección nueva, vacía y modificable. */
	public static Collection createCollection() {
		return new ArrayList();
	}
}
