/*
 * Builds two fixed inputs and feeds them through the control results serializer and the DBSchema
 * creator; main prints both, and the tests compare the returned text with expected strings. The
 * control results mix strings, a BigDecimal, an int, a UUID and its 16 bytes. The migration model
 * has Goods in both source and target, a source-only local Drafts, target-only Prices and Stock,
 * and Lines nested in Goods.
 */
package com._1c.dmf.v8.internal.integration;

import com._1c.dmf.migrator.ControlResult;
import com._1c.dmf.model.ControlStaticInfo;
import com._1c.dmf.model.Model;
import com._1c.dmf.model.changes.ChangesModel;
import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.entities.Index;
import com._1c.dmf.model.entities.SeparatorInfo;
import com._1c.dmf.v8.internal.integration.dbschema.DbSchemaChanges;
import com._1c.dmf.v8.internal.integration.dbschema.DbSchemaChangesCreator;
import com._1c.v8.core.streams.api.TextListOutStream;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

/**
 * <p>
 * Short example of both jobs: serializes two control results, creates the DBSchema scripts of a
 * small migration model and prints what they write. The tests compare the same output.
 * </p>
 */
public class Example {

	public static void main(String[] args) {
		System.out.println(serializeControlResults());
		DbSchemaChanges changes = createDbSchemaChanges();
		System.out.println(changes.getNewTables());
		System.out.println(changes.getChanges());
	}

	public static String serializeControlResults() {
		UUID reference = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff"); //$NON-NLS-1$
		// The same 16 bytes as reference, most significant first, so the second row serializes to
		// the same reference as the first row's last value.
		byte[] referenceBytes = {0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77,
				(byte)0x88, (byte)0x99, (byte)0xaa, (byte)0xbb, (byte)0xcc, (byte)0xdd, (byte)0xee, (byte)0xff};
		// The second result has no rows, which serializes to a count of zero.
		List<ControlResult> results = List.of(
				new ControlResult(new ControlStaticInfo("Duplicates", List.of("Catalog \"Goods\"", reference)), //$NON-NLS-1$ //$NON-NLS-2$
						List.of(List.of("Nails", new BigDecimal("12.50"), 3, reference), List.of(referenceBytes))), //$NON-NLS-1$ //$NON-NLS-2$
				new ControlResult(new ControlStaticInfo("EmptyNames", List.of("Clients", new UUID(1, 2))), List.of())); //$NON-NLS-1$ //$NON-NLS-2$
		TextListOutStream stream = new TextListOutStream();
		new ControlResultsSerializer().serialize(stream, results);
		return stream.toString();
	}

	public static DbSchemaChanges createDbSchemaChanges() {
		Model source = new Model();
		Model target = new Model();
		// Goods appears in both models with the same name, locality id and code 10; the expected
		// changes build it from the target's Area, Ref and Description fields, not the source's
		// single Ref.
		Entity sourceGoods = new Entity(source, null, "Goods", true, 0); //$NON-NLS-1$
		Entity drafts = new Entity(source, null, "Drafts", false, 7); //$NON-NLS-1$
		Entity goods = new Entity(target, null, "Goods", true, 0); //$NON-NLS-1$
		Entity prices = new Entity(target, null, "Prices", true, 0); //$NON-NLS-1$
		Entity stock = new Entity(target, null, "Stock", true, 0); //$NON-NLS-1$
		// Lines has goods as parent but is never added to the target model, so it appears only as
		// a table nested inside Goods.
		Entity lines = new Entity(target, goods, "Lines", true, 0); //$NON-NLS-1$
		source.addEntity(sourceGoods, 10);
		source.addEntity(drafts, 11);
		target.addEntity(goods, 10);
		target.addEntity(prices, 12);
		target.addEntity(stock, 13);
		Attribute ref = new Attribute("Ref", "BINARY(16)", false); //$NON-NLS-1$ //$NON-NLS-2$
		Attribute area = new Attribute("Area", "NUMERIC(7)", false); //$NON-NLS-1$ //$NON-NLS-2$
		Attribute description = new Attribute("Description", "NVARCHAR(100)", true); //$NON-NLS-1$ //$NON-NLS-2$
		for (Entity entity : List.of(sourceGoods, drafts, prices, stock, lines))
			entity.getAttributes().add(ref);
		goods.getAttributes().addAll(List.of(area, ref, description));
		// ByRef is unique, clustered and key with Description included; ByDescription is marked
		// additional, which the expected output lists in an AdditionalIndexes annotation.
		goods.getIndexes().add(new Index("ByRef", List.of(area, ref), List.of(description), true, true, true, false)); //$NON-NLS-1$
		goods.getIndexes().add(new Index("ByDescription", List.of(description), List.of(), false, false, false, true)); //$NON-NLS-1$
		goods.getSeparators().add(new SeparatorInfo(area));
		prices.getSeparators().add(new SeparatorInfo(area));
		goods.getNestedEntities().add(lines);
		// The collection names every entity of the migration, nested Lines included.
		return new DbSchemaChangesCreator().create(new ChangesModel(source, target),
				List.of(sourceGoods, drafts, goods, lines, prices, stock));
	}

}
