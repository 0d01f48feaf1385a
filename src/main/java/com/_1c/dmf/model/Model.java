/*
 * Maps a model's top-level entities, in insertion order, to their reference codes; keys match by
 * identity, as Entity keeps Object's equals, while hasEntity matches by name and locality id.
 */
package com._1c.dmf.model;

import com._1c.dmf.model.entities.Entity;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * <p>
 * Metadata model: its top-level entities with their reference codes.
 * </p>
 */
public class Model {

	private final Map<Entity, Integer> refCodes = Maps.newLinkedHashMap();

	public void addEntity(Entity entity, int refCode) {
		refCodes.put(entity, refCode);
	}

	public boolean hasEntity(String name, long localityId) {
		return refCodes.keySet().stream().anyMatch(e -> e.getName().equals(name) && e.getLocalityId() == localityId);
	}

	/**
	 * Unboxes the stored code, so an entity never added throws NullPointerException.
	 */
	public int getRefCodeForEntity(Entity entity) {
		return refCodes.get(entity);
	}

}
