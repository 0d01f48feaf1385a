package com._1c.dmf.v8.internal.integration;

/**
 * <p>
 * Messages of the integration classes.
 * </p>
 */
public interface IMessagesList {

	IMessagesList Messages = type -> "Object type " + type + " is not supported"; //$NON-NLS-1$ //$NON-NLS-2$

	String object_type_is_not_supported(Object type);

}
