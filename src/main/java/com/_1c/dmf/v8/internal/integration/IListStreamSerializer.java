package com._1c.dmf.v8.internal.integration;

import com._1c.v8.core.streams.api.IListOutStream;

/**
 * <p>
 * Serializer of objects of type T into a list stream.
 * </p>
 */
public interface IListStreamSerializer<T> {

	void serialize(IListOutStream los, T obj);

}
