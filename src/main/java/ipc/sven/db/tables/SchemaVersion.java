/*
 * Maps the schema_version table for jOOQ, exposing its ten columns as typed TableField constants
 * on the shared SCHEMA_VERSION instance. PK_SCHEMA_VERSION is reported both as the primary key and
 * as the only unique key. Aliases made through the String constructor or through as() keep the
 * source table as their aliased target, while rename() creates an unaliased table.
 */
package ipc.sven.db.tables;

import ipc.sven.db.DefaultSchema;
import ipc.sven.db.Keys;
import ipc.sven.db.tables.records.SchemaVersionRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

public class SchemaVersion extends TableImpl<SchemaVersionRecord> {

	private static final long serialVersionUID = -609614524;

	public static final SchemaVersion SCHEMA_VERSION = new SchemaVersion();

	@Override
	public Class<SchemaVersionRecord> getRecordType() {
		return SchemaVersionRecord.class;
	}

	public final TableField<SchemaVersionRecord, Integer> INSTALLED_RANK = createField(
			"installed_rank", org.jooq.impl.SQLDataType.INTEGER.nullable(false), this, "");

	/**
	 * version and checksum are the only columns here without nullable(false), so a row may carry
	 * null in either of them.
	 */
	public final TableField<SchemaVersionRecord, String> VERSION = createField(
			"version", org.jooq.impl.SQLDataType.VARCHAR.length(50), this, "");

	public final TableField<SchemaVersionRecord, String> DESCRIPTION = createField(
			"description", org.jooq.impl.SQLDataType.VARCHAR.length(200).nullable(
					false), this, "");

	public final TableField<SchemaVersionRecord, String> TYPE = createField(
			"type", org.jooq.impl.SQLDataType.VARCHAR.length(20).nullable(false),
			this, "");

	public final TableField<SchemaVersionRecord, String> SCRIPT = createField(
			"script", org.jooq.impl.SQLDataType.VARCHAR.length(1000).nullable(false),
			this, "");

	public final TableField<SchemaVersionRecord, Integer> CHECKSUM = createField(
			"checksum", org.jooq.impl.SQLDataType.INTEGER, this, "");

	public final TableField<SchemaVersionRecord, String> INSTALLED_BY = createField(
			"installed_by", org.jooq.impl.SQLDataType.VARCHAR.length(100).nullable(
					false), this, "");

	/**
	 * installed_on is typed as CLOB text mapped to String, so Java code receives it as a String
	 * rather than a Timestamp. defaulted(true) lets an insert leave it to the database default.
	 */
	public final TableField<SchemaVersionRecord, String> INSTALLED_ON = createField(
			"installed_on", org.jooq.impl.SQLDataType.CLOB.nullable(false)
					.defaulted(true), this, "");

	public final TableField<SchemaVersionRecord, Integer> EXECUTION_TIME = createField(
			"execution_time", org.jooq.impl.SQLDataType.INTEGER.nullable(false),
			this, "");

	/**
	 * success is the only BOOLEAN column among these tables; IsAvailable in orchid and IsEnabled
	 * in user use INTEGER instead.
	 */
	public final TableField<SchemaVersionRecord, Boolean> SUCCESS = createField(
			"success", org.jooq.impl.SQLDataType.BOOLEAN.nullable(false), this, "");

	public SchemaVersion() {
		// The unaliased table name is lower-case like its columns, and it is the name that SQL
		// rendered from SCHEMA_VERSION uses.
		this("schema_version", null);
	}

	public SchemaVersion(String alias) {
		this(alias, SCHEMA_VERSION);
	}

	private SchemaVersion(String alias,
			Table<SchemaVersionRecord> aliased) {
		this(alias, aliased, null);
	}

	private SchemaVersion(String alias,
			Table<SchemaVersionRecord> aliased,
			Field<?>[] parameters) {
		super(alias, DefaultSchema.DEFAULT_SCHEMA, aliased,
				parameters, "");
	}

	@Override
	public UniqueKey<SchemaVersionRecord> getPrimaryKey() {
		return Keys.PK_SCHEMA_VERSION;
	}

	@Override
	public List<UniqueKey<SchemaVersionRecord>> getKeys() {
		return Arrays.<UniqueKey<SchemaVersionRecord>> asList(Keys.PK_SCHEMA_VERSION);
	}

	@Override
	public SchemaVersion as(String alias) {
		return new SchemaVersion(alias, this);
	}

	public SchemaVersion rename(String name) {
		return new SchemaVersion(name, null);
	}

}
