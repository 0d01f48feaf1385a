package com._1c.dmf.model;

import java.util.List;

/**
 * <p>
 * Static info of a control: its code and parameters.
 * </p>
 */
public class ControlStaticInfo {

	private final String code;

	private final List<Object> parameters;

	public ControlStaticInfo(String code, List<Object> parameters) {
		this.code = code;
		this.parameters = parameters;
	}

	public String getCode() {
		return code;
	}

	public List<Object> getParameters() {
		return parameters;
	}

}
