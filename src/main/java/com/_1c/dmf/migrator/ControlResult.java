package com._1c.dmf.migrator;

import com._1c.dmf.model.ControlStaticInfo;

import java.util.List;

/**
 * <p>
 * Result of a control: its static info and the rows of values it found.
 * </p>
 */
public class ControlResult {

	private final ControlStaticInfo staticInfo;

	private final List<List<Object>> data;

	public ControlResult(ControlStaticInfo staticInfo, List<List<Object>> data) {
		this.staticInfo = staticInfo;
		this.data = data;
	}

	public ControlStaticInfo getStaticInfo() {
		return staticInfo;
	}

	public List<List<Object>> getData() {
		return data;
	}

}
