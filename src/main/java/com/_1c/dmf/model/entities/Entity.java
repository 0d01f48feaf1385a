package com._1c.dmf.model.entities;

import com._1c.dmf.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Entity of a model: a table with its attributes, indexes, separators and nested entities.
 * Global entities are in the global schema, the others in the schema of their locality id.
 * </p>
 */
public class Entity {

	private final Model model;

	private final Entity parent;

	private final String name;

	private final boolean global;

	private final long localityId;

	private final List<Attribute> attributes = new ArrayList<>();

	private final List<Index> indexes = new ArrayList<>();

	private final List<SeparatorInfo> separators = new ArrayList<>();

	private final List<SeparatorInfo> independentSeparators = new ArrayList<>();

	private final List<Entity> nestedEntities = new ArrayList<>();

	public Entity(Model model, Entity parent, String name, boolean global, long localityId) {
		this.model = model;
		this.parent = parent;
		this.name = name;
		this.global = global;
		this.localityId = localityId;
	}

	public Model getModel() {
		return model;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public String getName() {
		return name;
	}

	public boolean isGlobal() {
		return global;
	}

	public long getLocalityId() {
		return localityId;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public List<Index> getIndexes() {
		return indexes;
	}

	public List<SeparatorInfo> getSeparators() {
		return separators;
	}

	public List<SeparatorInfo> getIndependentSeparators() {
		return independentSeparators;
	}

	public List<Entity> getNestedEntities() {
		return nestedEntities;
	}

}
