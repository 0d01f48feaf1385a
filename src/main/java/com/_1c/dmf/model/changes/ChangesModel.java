package com._1c.dmf.model.changes;

import com._1c.dmf.model.Model;

/**
 * <p>
 * Changes between a source and a target model.
 * </p>
 */
public class ChangesModel {

	private final Model source;

	private final Model target;

	public ChangesModel(Model source, Model target) {
		this.source = source;
		this.target = target;
	}

	public Model getSource() {
		return source;
	}

	public Model getTarget() {
		return target;
	}

}
