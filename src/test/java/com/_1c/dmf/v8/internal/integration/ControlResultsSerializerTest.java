/*
 * Checks the control results serializer against the text stream, both for the layout it writes and
 * for the inputs it rejects. Each result becomes a list of its code and two parameters, followed
 * by a counted list of rows, each row itself a counted list of tagged values.
 */
package com._1c.dmf.v8.internal.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com._1c.dmf.migrator.ControlResult;
import com._1c.dmf.model.ControlStaticInfo;
import com._1c.v8.core.streams.api.TextListOutStream;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

/**
 * <p>
 * Tests of {@link ControlResultsSerializer}.
 * </p>
 */
public class ControlResultsSerializerTest {

	private static final UUID REFERENCE = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff"); //$NON-NLS-1$

	@Test
	public void serializesCountedListsOfTaggedValues() {
		// The expected text comes from Example. "S" tags strings, "N" tags both BigDecimal and int
		// (12.50 keeps its scale), and "#" tags references after a fixed id. The 16-byte array
		// serializes the same as the UUID it packs, and the empty second result writes {0}.
		assertEquals("{2,{{\"Duplicates\",\"Catalog \"\"Goods\"\"\",ffeeddcc-bbaa-9988-6677-445500112233}," //$NON-NLS-1$
				+ "{2,{4,{\"S\",\"Nails\"},{\"N\",12.50},{\"N\",3}," //$NON-NLS-1$
				+ "{\"#\",1e680e09-8a21-d483-449b-97fefc01b5df,ffeeddcc-bbaa-9988-6677-445500112233}}," //$NON-NLS-1$
				+ "{1,{\"#\",1e680e09-8a21-d483-449b-97fefc01b5df,ffeeddcc-bbaa-9988-6677-445500112233}}}}," //$NON-NLS-1$
				+ "{{\"EmptyNames\",\"Clients\",02000000-0000-0000-0001-000000000000},{0}}}", //$NON-NLS-1$
				Example.serializeControlResults());
	}

	@Test
	public void rejectsBadStaticInfoAndValues() {
		// Parameters must be exactly a string then a UUID; too few, a non-string first or a
		// non-UUID second all fail.
		assertThrows(IllegalArgumentException.class, () -> serialize(List.of("Catalog"), "value")); //$NON-NLS-1$ //$NON-NLS-2$
		assertThrows(IllegalArgumentException.class, () -> serialize(List.of(1, REFERENCE), "value")); //$NON-NLS-1$
		assertThrows(IllegalArgumentException.class, () -> serialize(List.of("Catalog", "Ref"), "value")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("Object type class java.lang.Long is not supported", //$NON-NLS-1$
				assertThrows(IllegalArgumentException.class, () -> serialize(List.of("Catalog", REFERENCE), 1L)).getMessage()); //$NON-NLS-1$
		assertEquals("Object type class [B is not supported", //$NON-NLS-1$
				assertThrows(IllegalArgumentException.class, () -> serialize(List.of("Catalog", REFERENCE), new byte[15])).getMessage()); //$NON-NLS-1$
		assertThrows(NullPointerException.class, () -> serialize(List.of("Catalog", REFERENCE), null)); //$NON-NLS-1$
	}

	/**
	 * Wraps one value as the only cell of the only row; singletonList is used because List.of
	 * rejects null, which the null case needs.
	 */
	private static void serialize(List<Object> parameters, Object value) {
		List<ControlResult> results = List.of(new ControlResult(new ControlStaticInfo("Code", parameters), //$NON-NLS-1$
				List.of(Collections.singletonList(value))));
		new ControlResultsSerializer().serialize(new TextListOutStream(), results);
	}

}
