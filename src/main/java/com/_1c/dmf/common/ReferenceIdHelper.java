package com._1c.dmf.common;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * <p>
 * Conversions of reference ids.
 * </p>
 */
public final class ReferenceIdHelper {

	private ReferenceIdHelper() {
	}

	/**
	 * The 16 bytes in order, the first 8 being the most significant half.
	 */
	public static UUID byteArrayToReferenceId(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		return new UUID(buffer.getLong(), buffer.getLong());
	}

}
