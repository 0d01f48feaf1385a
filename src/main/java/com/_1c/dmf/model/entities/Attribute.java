package com._1c.dmf.model.entities;

/**
 * <p>
 * Attribute of an entity: a field with its type description.
 * </p>
 */
public class Attribute {

	private final String name;

	private final String types;

	private final boolean nullable;

	public Attribute(String name, String types, boolean nullable) {
		this.name = name;
		this.types = types;
		this.nullable = nullable;
	}

	public String getName() {
		return name;
	}

	public String getTypes() {
		return types;
	}

	public boolean isNullable() {
		return nullable;
	}

}
