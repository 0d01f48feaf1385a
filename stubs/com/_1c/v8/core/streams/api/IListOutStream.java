// Stand-in for the platform's list output stream API, which no registry serves: only the members
// that this library calls.
package com._1c.v8.core.streams.api;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * <p>
 * Output stream of nested lists of values.
 * </p>
 */
public interface IListOutStream {

	void putBeginOfList();

	void putEndOfList();

	void put(String value);

	void put(int value);

	void put(BigDecimal value);

	void put(UUID value);

}
