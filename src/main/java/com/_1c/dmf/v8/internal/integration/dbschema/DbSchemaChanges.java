package com._1c.dmf.v8.internal.integration.dbschema;

/**
 * <p>
 * DBSchema scripts of a migration: the new tables and the changes in the new generation.
 * </p>
 */
public class DbSchemaChanges {

	private final String newTables;

	private final String changes;

	public DbSchemaChanges(String newTables, String changes) {
		this.newTables = newTables;
		this.changes = changes;
	}

	public String getNewTables() {
		return newTables;
	}

	public String getChanges() {
		return changes;
	}

}
