/*
 * Holds one index of an entity: its ordered key attributes, the included non-key attributes and
 * four flags, all set once in the constructor. The DBSchema test shows the result as INDEX
 * name(keys) INCLUDE (non-keys) followed by UNIQUE, CLUSTERED and KEY, with an additional index
 * named in an annotation instead.
 */
package com._1c.dmf.model.entities;

import java.util.List;

/**
 * <p>
 * Index of an entity: its key attributes, the attributes it includes and its flags.
 * </p>
 */
public class Index {

	private final String name;

	private final List<Attribute> attributes;

	private final List<Attribute> nonKeyAttributes;

	private final boolean unique;

	private final boolean clustered;

	private final boolean key;

	private final boolean additional;

	public Index(String name, List<Attribute> attributes, List<Attribute> nonKeyAttributes, boolean unique,
			boolean clustered, boolean key, boolean additional) {
		this.name = name;
		// Both lists are stored as passed, so later changes by the caller show through the
		// getters.
		this.attributes = attributes;
		this.nonKeyAttributes = nonKeyAttributes;
		this.unique = unique;
		this.clustered = clustered;
		this.key = key;
		this.additional = additional;
	}

	public String getName() {
		return name;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public List<Attribute> getNonKeyAttributes() {
		return nonKeyAttributes;
	}

	public boolean isUnique() {
		return unique;
	}

	public boolean isClustered() {
		return clustered;
	}

	public boolean isKey() {
		return key;
	}

	public boolean isAdditional() {
		return additional;
	}

}
