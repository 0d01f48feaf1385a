// Stand-in: a small list output stream that writes the platform's list as text, for the example
// and the tests.
package com._1c.v8.core.streams.api;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * <p>
 * Writes lists as text: "{" at a begin, "}" at an end, values separated by ",", strings in double
 * quotes with an inner quote doubled.
 * </p>
 */
public class TextListOutStream implements IListOutStream {

	private final StringBuilder text = new StringBuilder();

	private boolean afterElement;

	@Override
	public void putBeginOfList() {
		putElement("{"); //$NON-NLS-1$
		afterElement = false;
	}

	@Override
	public void putEndOfList() {
		text.append("}"); //$NON-NLS-1$
		afterElement = true;
	}

	@Override
	public void put(String value) {
		putElement("\"" + value.replace("\"", "\"\"") + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	@Override
	public void put(int value) {
		putElement(Integer.toString(value));
	}

	@Override
	public void put(BigDecimal value) {
		putElement(value.toPlainString());
	}

	@Override
	public void put(UUID value) {
		putElement(value.toString());
	}

	private void putElement(String element) {
		if (afterElement)
			text.append(","); //$NON-NLS-1$
		text.append(element);
		afterElement = true;
	}

	@Override
	public String toString() {
		return text.toString();
	}

}
