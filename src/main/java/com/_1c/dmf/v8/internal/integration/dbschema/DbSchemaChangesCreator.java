package com._1c.dmf.v8.internal.integration.dbschema;

import com._1c.dmf.model.changes.ChangesModel;
import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.entities.Index;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <p>
 * Implementation of conversion of migration model into DBSchema. Conversion process:
 * </p>
 * <ul>
 *   <li>Convert to DBschema new tables which are in target model, global entity and are not present in source model</li>
 *   <li>Convert to DBschema all other tables of the target model</li>
 *   <li>Convert to DBschema created and dropped tables for entities of source model which are absent in target model</li>
 *   <li>Convert to DBschema nested entities alongside with parent entity</li>
 * </ul>
 * <p>
 * Information about deleted and created tables is needed because DBSchema operates generations instead of point-in-time
 * structures. Thus all deletions and creations are done in new generation alongside with creation of all tables from the
 * target metadata model. 
 * </p>
 */
public class DbSchemaChangesCreator implements IDbSchemaChangesCreator {

	private static final String SEPARATOR = ",\n"; //$NON-NLS-1$

	@Override
	public DbSchemaChanges create(ChangesModel changesModel, Collection<Entity> entitiesInMigrationModel) {
		StringBuilder newTables = new StringBuilder();
		GroupedBySchema result = new GroupedBySchema();
		for (Entity entity : entitiesInMigrationModel) {
			if (entity.hasParent()) // nested entities are passed by parent entities
				continue;
			if (entity.getModel() == changesModel.getTarget() && // this is a target model object
				entity.isGlobal() && // global entity
				!changesModel.getSource().hasEntity(entity.getName(), entity.getLocalityId())) // which is not present in source model
				{ 
				// New tables are joined by the separator and written without a CREATE NEW prefix
				// or a trailing semicolon.
				if (newTables.length()!=0)
					newTables.append(SEPARATOR);
				newTables.append("-- Create table in new generation for DMF processing\n"); //$NON-NLS-1$
				appendTo(newTables, entity, ""); //$NON-NLS-1$
			}
			else if (entity.getModel() == changesModel.getSource() && // this is a source model object
					!changesModel.getTarget().hasEntity(entity.getName(), entity.getLocalityId()))
				{ // which is deleted in target model
				// Goes into the global builder, or into the builder for the entity's locality id.
				StringBuilder sb = result.get(entity); 
				sb.append("-- Create and delete table in new generation for DMF processing\n"); //$NON-NLS-1$
				appendDeletedEntity(sb, entity);
			}
			else if (entity.getModel() == changesModel.getTarget())
			{ // add only create entity script for the remaining target model entities
				appendCreateEntity(result.get(entity), entity);
			}
		}
		return new DbSchemaChanges(newTables.toString(), result.toString());
	}

	private StringBuilder appendCreateEntity(StringBuilder sdbl, Entity entity) {		
		sdbl.append("CREATE NEW ").append(generationString(entity)).append(" "); //$NON-NLS-1$ //$NON-NLS-2$
		appendTo(sdbl, entity, ""); //$NON-NLS-1$
		sdbl.append(";\n"); //$NON-NLS-1$
		return sdbl;
	}

	private StringBuilder appendDeletedEntity(StringBuilder sdbl, Entity entity) {		
		// The table is created first, so the drop refers to a table defined in the same new
		// generation.
		appendCreateEntity(sdbl, entity);
		sdbl.append("DROP NEW ").append(generationString(entity)).append(" TABLE "); //$NON-NLS-1$ //$NON-NLS-2$
		sdbl.append(entity.getName()).append(";\n"); //$NON-NLS-1$
		return sdbl;
	}

	private StringBuilder appendTo(StringBuilder sdbl, Entity entity, String shift) {
		String internalShift = shift + "    "; //$NON-NLS-1$
		sdbl.append(shift);
		sdbl.append(shift).append("TABLE "); //$NON-NLS-1$
		sdbl.append(entity.getName());
		// Only top-level tables carry a REF code; nested tables are written inside their parent
		// without one.
		if (!entity.hasParent()) {
			sdbl.append(" REF ").append(entity.getModel().getRefCodeForEntity(entity)); //$NON-NLS-1$
		}
		sdbl.append(" ("); //$NON-NLS-1$
		boolean isFirst = true;
		for (Attribute attribute : entity.getAttributes()) {
			// The first attribute opens on a new line; every later clause is preceded by the comma
			// separator.
			sdbl.append(isFirst ? "\n" : SEPARATOR); //$NON-NLS-1$
			sdbl.append(internalShift);
			appendTo(sdbl, attribute);
			isFirst = false;
		}
		for (Index index : entity.getIndexes()) {
			sdbl.append(SEPARATOR).append(internalShift);
			appendTo(sdbl, index);
		}
		if (!entity.getSeparators().isEmpty()) {
			sdbl.append(SEPARATOR).append(internalShift);
			sdbl.append("HASH ("); //$NON-NLS-1$
			Joiner.on(", ").appendTo(sdbl, entity.getSeparators().stream().map(si -> si.getAttribute().getName()) //$NON-NLS-1$
																	  .iterator()); 
			sdbl.append(")"); //$NON-NLS-1$
		}
		if (!entity.getIndependentSeparators().isEmpty()) {
			sdbl.append(SEPARATOR).append(internalShift);
			sdbl.append("HASHREF ("); //$NON-NLS-1$
			Joiner.on(", ").appendTo(sdbl, entity.getIndependentSeparators().stream().map(si -> si.getAttribute().getName()) //$NON-NLS-1$
					  .iterator()); 
			sdbl.append(")"); //$NON-NLS-1$
		}
		for (Entity nested : entity.getNestedEntities()) {
			sdbl.append(SEPARATOR).append(internalShift);
			appendTo(sdbl, nested, internalShift);
		}
		
		// Additional indexes stay among the INDEX clauses above and are also listed by name in one
		// quoted annotation, e.g. "IdxA, IdxB".
		List<String> additionalIndexes =
				entity.getIndexes().stream().filter(Index::isAdditional).map(Index::getName).collect(Collectors.toList());
		if (!additionalIndexes.isEmpty()) {
			sdbl.append(SEPARATOR).append(internalShift);
			sdbl.append("ANNOTATE NewGen.AdditionalIndexes "); //$NON-NLS-1$
			sdbl.append("\"").append(String.join(", ", additionalIndexes)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		// Every table, nested ones included, always ends with this annotation.
		sdbl.append(SEPARATOR).append(internalShift);
		sdbl.append("ANNOTATE NewGen.SkipTableProcessing \"Y\""); //$NON-NLS-1$
		
		sdbl.append(")"); //$NON-NLS-1$
		return sdbl;
	}

	private StringBuilder appendTo(StringBuilder sdbl, Attribute attribute) {
		// Types are written in their string form; non-nullable fields get no marker.
		sdbl.append("FIELD ").append(attribute.getName()).append(" ").append(attribute.getTypes()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (attribute.isNullable()) {
			sdbl.append(" NULL"); //$NON-NLS-1$
		}
		return sdbl;
	}

	private StringBuilder appendTo(StringBuilder sdbl, Index index) {
		sdbl.append("INDEX ").append(index.getName()); //$NON-NLS-1$
		sdbl.append("("); //$NON-NLS-1$
		Joiner.on(", ").appendTo(sdbl, index.getAttributes().stream().map(Attribute::getName).iterator()); //$NON-NLS-1$
		sdbl.append(")"); //$NON-NLS-1$
		if (!index.getNonKeyAttributes().isEmpty()) {
			sdbl.append(" INCLUDE ("); //$NON-NLS-1$
			Joiner.on(", ").appendTo(sdbl, index.getNonKeyAttributes().stream().map(Attribute::getName).iterator()); //$NON-NLS-1$
			sdbl.append(")"); //$NON-NLS-1$
		}
		if (index.isUnique()) {
			sdbl.append(" UNIQUE"); //$NON-NLS-1$
		}
		if (index.isClustered()) {
			sdbl.append(" CLUSTERED"); //$NON-NLS-1$
		}
		if (index.isKey()) {
			sdbl.append(" KEY"); //$NON-NLS-1$
		}
		return sdbl;
	}

	/**
	 * The generation follows the entity's scope, matching the schema block GroupedBySchema puts it
	 * in.
	 */
	private String generationString(Entity entity) {
		return entity.isGlobal() ? "GLOBAL GENERATION" : //$NON-NLS-1$
								   "LOCAL GENERATION"; //$NON-NLS-1$
	}

	/**
	 * Collects scripts per schema: one builder for global entities and one per locality id of
	 * local entities.
	 */
	private static class GroupedBySchema {

		private final StringBuilder inGlobal;

		private final Map<Long, StringBuilder> locals;

		public GroupedBySchema() {
			this.inGlobal = new StringBuilder();
			this.locals = Maps.newHashMap();
		}

		private StringBuilder get(Entity entity) {
			return entity.isGlobal() ? inGlobal
									 : locals.computeIfAbsent(entity.getLocalityId(), k -> new StringBuilder());
		}

		@Override
		public String toString() {
			// The global header is emitted even when no global entity was added.
			StringBuilder result = new StringBuilder()
					.append("SCHEMA SET GLOBAL;\n")
					.append("SET GENERATION NEW GLOBAL;\n")
					.append(inGlobal);
			// Locals come from a HashMap, so the order of their blocks is unspecified. A block
			// appears only for a locality id that received an entity.
			locals.forEach((localityId, sb) ->
				result.append("SCHEMA SET LOCAL ").append(localityId).append(";\n") //$NON-NLS-1$ //$NON-NLS-2$
					  .append("SET GENERATION NEW LOCAL;\n") //$NON-NLS-1$
					  .append(sb));
			return result.toString();
		}

	}

}
