package ipc.sven.db.tables.records;

import ipc.sven.db.tables.SchemaVersion;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Record for Flyway's schema_version table. Its values are read by column through the table's
 * fields; the key is installed_rank.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class SchemaVersionRecord extends UpdatableRecordImpl<SchemaVersionRecord> {

	private static final long serialVersionUID = 1430412741;

	@Override
	public Record1<Integer> key() {
		return (Record1) super.key();
	}

	/**
	 * Create a detached SchemaVersionRecord
	 */
	public SchemaVersionRecord() {
		super(SchemaVersion.SCHEMA_VERSION);
	}
}
