package com._1c.dmf.v8.internal.integration.dbschema;

import com._1c.dmf.model.changes.ChangesModel;
import com._1c.dmf.model.entities.Entity;

import java.util.Collection;

/**
 * <p>
 * Conversion of a migration model into DBSchema scripts.
 * </p>
 */
public interface IDbSchemaChangesCreator {

	DbSchemaChanges create(ChangesModel changesModel, Collection<Entity> entitiesInMigrationModel);

}
