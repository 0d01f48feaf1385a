package com._1c.dmf.model.entities;

/**
 * <p>
 * Separator of an entity: the attribute its data is separated by.
 * </p>
 */
public class SeparatorInfo {

	private final Attribute attribute;

	public SeparatorInfo(Attribute attribute) {
		this.attribute = attribute;
	}

	public Attribute getAttribute() {
		return attribute;
	}

}
