/*
 * Writes a list of control results to a nested-list stream, where every list is framed by begin
 * and end markers. Each result holds its static info (code, a String parameter, a UUID parameter)
 * and its data as a counted list of counted rows of tagged values. Strings are tagged "S",
 * BigDecimal and Integer values "N", and UUIDs or 16-byte arrays "#". Every UUID passes through
 * putUuid, which reorders its bytes before writing.
 */
package com._1c.dmf.v8.internal.integration;

import com._1c.dmf.common.ReferenceIdHelper;
import com._1c.dmf.migrator.ControlResult;
import com._1c.dmf.model.ControlStaticInfo;
import com._1c.v8.core.streams.api.IListOutStream;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

/**
 * <p>
 * Internal class for serialization of List&lt;ControlResult&gt; in internal format.
 * </p>
 */
public class ControlResultsSerializer implements IListStreamSerializer<List<ControlResult>> {

	/**
	 * Class id written before each serialized UUID value.
	 */
	private static final UUID UUID_VALUE_TYPE_CLSID = UUID.fromString("FC01B5DF-97FE-449b-83D4-218A090E681E"); //$NON-NLS-1$

	@Override
	public void serialize(IListOutStream los, List<ControlResult> obj) {
		serializeList(los, obj, this::serialize);
	}

	private void serialize(IListOutStream los, ControlResult controlResult) {
		los.putBeginOfList();

		serialize(los, controlResult.getStaticInfo());

        // The data is a list of rows: the outer list is counted, and each row is counted again,
        // with every cell written by serializeObject.
        serializeList(los, controlResult.getData(), (l, e) -> serializeList(l, e, this::serializeObject));

		los.putEndOfList();
	}

	private void serialize(IListOutStream los, ControlStaticInfo staticInfo) {
		// All three checks run before anything is written, so a malformed static info throws
		// IllegalArgumentException without opening a list in the stream.
		Preconditions.checkArgument(staticInfo.getParameters().size() == 2, "staticInfo must have 2 parameters but have %s", //$NON-NLS-1$
				staticInfo.getParameters().size());
		Preconditions.checkArgument(staticInfo.getParameters().get(0) instanceof String,
				"First parameter of staticInfo must be String but it is %s", //$NON-NLS-1$
				staticInfo.getParameters().get(0) == null ? null : staticInfo.getParameters().get(0).getClass());
		Object secondParameter = staticInfo.getParameters().get(1);
		Preconditions.checkArgument(secondParameter instanceof UUID,
				"Second parameter of staticInfo must be UUID but it is %s", //$NON-NLS-1$
				secondParameter == null ? null : secondParameter.getClass());

		los.putBeginOfList();
		los.put(staticInfo.getCode());
		los.put((String)staticInfo.getParameters().get(0));
		putUuid(los, (UUID)staticInfo.getParameters().get(1));
		los.putEndOfList();
	}

	private <T> void serializeList(IListOutStream los, List<T> list, BiConsumer<IListOutStream, T> elementSerializer) {
		los.putBeginOfList();
		// The element count comes before the elements, so an empty list is written as begin, 0,
		// end.
		los.put(list.size());
		for (T element : list) {
			elementSerializer.accept(los, element);
		}
		los.putEndOfList();
	}

	private void serializeObject(IListOutStream los, Object obj) {
		Preconditions.checkNotNull(obj, "obj must not be null");
		los.putBeginOfList();
		if (obj instanceof String) {
			los.put("S"); //$NON-NLS-1$
			los.put((String)obj);
		} else if (obj instanceof BigDecimal) {
			los.put("N"); //$NON-NLS-1$
			los.put((BigDecimal)obj);
		} else if (obj instanceof Integer) {
			los.put("N"); //$NON-NLS-1$
			los.put(((Integer)obj).intValue());
		} else if (obj instanceof UUID) {
			serializeUuid(los, (UUID)obj);
		} else if (obj instanceof byte[] && ((byte[])obj).length == 16) {
			serializeUuid(los, ReferenceIdHelper.byteArrayToReferenceId((byte[])obj));
		} else {
			throw new IllegalArgumentException(IMessagesList.Messages.object_type_is_not_supported(obj.getClass()));
		}
		los.putEndOfList();

	}

	private void serializeUuid(IListOutStream los, UUID uuid) {
		los.put("#"); //$NON-NLS-1$
		putUuid(los, UUID_VALUE_TYPE_CLSID);
		putUuid(los, uuid);
	}

	private void putUuid(IListOutStream los, UUID uuidDataToPlace) {
		long mostSigBits = uuidDataToPlace.getMostSignificantBits();
		// The eight adds do not overlap, so they act as OR, and the masks remove any sign
		// extension from >>32. The high-half bytes b0..b7 come out as b6 b7 b4 b5 b0 b1 b2 b3, so
		// 0x0011223344556677 becomes 0x6677445500112233.
		long mostSigBitsReorder = (mostSigBits>>32) & 0x00000000000000FFL;
		mostSigBitsReorder = mostSigBitsReorder + ((mostSigBits>>32) & 0x000000000000FF00L);
		mostSigBitsReorder = mostSigBitsReorder + ((mostSigBits>>32) & 0x0000000000FF0000L);
		mostSigBitsReorder = mostSigBitsReorder + ((mostSigBits>>32) & 0x00000000FF000000L);
		mostSigBitsReorder = mostSigBitsReorder + ((mostSigBits<<16) & 0x000000FF00000000L);
		mostSigBitsReorder = mostSigBitsReorder + ((mostSigBits<<16) & 0x0000FF0000000000L);
		mostSigBitsReorder = mostSigBitsReorder + ((mostSigBits<<48) & 0x00FF000000000000L);
		mostSigBitsReorder = mostSigBitsReorder + ((mostSigBits<<48) & 0xFF00000000000000L);

		long leastSigBits = uuidDataToPlace.getLeastSignificantBits();
		// The low half is fully byte-reversed and then written as the new high half, so the two
		// halves also swap places.
		long leastSigBitsReorder = Long.reverseBytes(leastSigBits);
		los.put(new UUID(leastSigBitsReorder, mostSigBitsReorder));
	}

}
