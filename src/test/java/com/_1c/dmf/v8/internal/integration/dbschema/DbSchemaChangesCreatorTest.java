/*
 * Checks the DBSchema text for two migrations: the mixed model of Example, and a target holding
 * one local table. The expected scripts send target-only global tables to the new-tables text.
 * Tables found in both models, source-only tables and local target tables go into per-schema
 * blocks of the changes text, with the global block first.
 */
package com._1c.dmf.v8.internal.integration.dbschema;

import static org.junit.Assert.assertEquals;

import com._1c.dmf.model.Model;
import com._1c.dmf.model.changes.ChangesModel;
import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.entities.SeparatorInfo;
import com._1c.dmf.v8.internal.integration.Example;

import java.util.List;

import org.junit.Test;

/**
 * <p>
 * Tests of {@link DbSchemaChangesCreator}.
 * </p>
 */
public class DbSchemaChangesCreatorTest {

	@Test
	public void createsNewTablesAndChanges() {
		DbSchemaChanges changes = Example.createDbSchemaChanges();
		// Prices and Stock take the target codes 12 and 13; only Prices has a separator, which
		// gives HASH (Area).
		assertEquals("""
				-- Create table in new generation for DMF processing
				TABLE Prices REF 12 (
				    FIELD Ref BINARY(16),
				    HASH (Area),
				    ANNOTATE NewGen.SkipTableProcessing "Y"),
				-- Create table in new generation for DMF processing
				TABLE Stock REF 13 (
				    FIELD Ref BINARY(16),
				    ANNOTATE NewGen.SkipTableProcessing "Y")""", changes.getNewTables()); //$NON-NLS-1$
		// Drafts exists only in the source under locality 7, so it is created in its local block
		// and dropped at once; Goods exists in both models and is created once in the global
		// block.
		assertEquals("""
				SCHEMA SET GLOBAL;
				SET GENERATION NEW GLOBAL;
				CREATE NEW GLOBAL GENERATION TABLE Goods REF 10 (
				    FIELD Area NUMERIC(7),
				    FIELD Ref BINARY(16),
				    FIELD Description NVARCHAR(100) NULL,
				    INDEX ByRef(Area, Ref) INCLUDE (Description) UNIQUE CLUSTERED KEY,
				    INDEX ByDescription(Description),
				    HASH (Area),
				            TABLE Lines (
				        FIELD Ref BINARY(16),
				        ANNOTATE NewGen.SkipTableProcessing "Y"),
				    ANNOTATE NewGen.AdditionalIndexes "ByDescription",
				    ANNOTATE NewGen.SkipTableProcessing "Y");
				SCHEMA SET LOCAL 7;
				SET GENERATION NEW LOCAL;
				-- Create and delete table in new generation for DMF processing
				CREATE NEW LOCAL GENERATION TABLE Drafts REF 11 (
				    FIELD Ref BINARY(16),
				    ANNOTATE NewGen.SkipTableProcessing "Y");
				DROP NEW LOCAL GENERATION TABLE Drafts;
				""", changes.getChanges()); //$NON-NLS-1$
	}

	@Test
	public void createsLocalTargetTableInItsLocalityBlock() {
		Model target = new Model();
		Entity orders = new Entity(target, null, "Orders", false, 3); //$NON-NLS-1$
		target.addEntity(orders, 20);
		Attribute ref = new Attribute("Ref", "BINARY(16)", false); //$NON-NLS-1$ //$NON-NLS-2$
		orders.getAttributes().add(ref);
		// An independent separator gives HASHREF (Ref) rather than HASH.
		orders.getIndependentSeparators().add(new SeparatorInfo(ref));
		// The source model is empty, so Orders exists only in the target.
		DbSchemaChanges changes = new DbSchemaChangesCreator().create(new ChangesModel(new Model(), target), List.of(orders));
		// A local target-only table writes nothing to the new-tables text, and the global header
		// still appears with no global table under it.
		assertEquals("", changes.getNewTables()); //$NON-NLS-1$
		assertEquals("""
				SCHEMA SET GLOBAL;
				SET GENERATION NEW GLOBAL;
				SCHEMA SET LOCAL 3;
				SET GENERATION NEW LOCAL;
				CREATE NEW LOCAL GENERATION TABLE Orders REF 20 (
				    FIELD Ref BINARY(16),
				    HASHREF (Ref),
				    ANNOTATE NewGen.SkipTableProcessing "Y");
				""", changes.getChanges()); //$NON-NLS-1$
	}

}
