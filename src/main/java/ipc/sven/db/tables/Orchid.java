/*
 * Maps the orchid table for jOOQ through the shared ORCHID instance, whose TableField constants
 * give typed access to each column for queries and OrchidRecord values. The table's primary key,
 * PK_ORCHID, is also its only listed unique key. Aliasing through the public String constructor or
 * through as() keeps a link to the source table, while rename() builds a fresh table under the
 * given name with no aliased source.
 */
package ipc.sven.db.tables;

import ipc.sven.db.DefaultSchema;
import ipc.sven.db.Keys;
import ipc.sven.db.tables.records.OrchidRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

public class Orchid extends TableImpl<OrchidRecord> {

	private static final long serialVersionUID = -366166126;

	public static final Orchid ORCHID = new Orchid();

	@Override
	public Class<OrchidRecord> getRecordType() {
		return OrchidRecord.class;
	}

	public final TableField<OrchidRecord, Object> ID = createField("ID",
			org.jooq.impl.DefaultDataType.getDefaultDataType("GUID "), this, "");

	public final TableField<OrchidRecord, String> NAME = createField("Name",
			org.jooq.impl.SQLDataType.VARCHAR.length(100).nullable(false), this, "");

	public final TableField<OrchidRecord, String> URI = createField("Uri",
			org.jooq.impl.SQLDataType.CLOB.nullable(false), this, "");

	/**
	 * IsAvailable is stored as an INTEGER, not a BOOLEAN. defaulted(true) tells jOOQ that the
	 * database has a default for it, so an insert may leave it out.
	 */
	public final TableField<OrchidRecord, Integer> ISAVAILABLE = createField(
			"IsAvailable", org.jooq.impl.SQLDataType.INTEGER.nullable(false)
					.defaulted(true), this, "");

	/**
	 * LastAvailable, LastChecked, FailureReason, Version and SharedSecret carry no
	 * nullable(false), so records may hold null in any of them.
	 */
	public final TableField<OrchidRecord, Timestamp> LASTAVAILABLE = createField(
			"LastAvailable", org.jooq.impl.SQLDataType.TIMESTAMP, this, "");

	public final TableField<OrchidRecord, Timestamp> LASTCHECKED = createField(
			"LastChecked", org.jooq.impl.SQLDataType.TIMESTAMP, this, "");

	public final TableField<OrchidRecord, String> FAILUREREASON = createField(
			"FailureReason", org.jooq.impl.SQLDataType.CLOB, this, "");

	public final TableField<OrchidRecord, String> VERSION = createField("Version",
			org.jooq.impl.SQLDataType.VARCHAR.length(10), this, "");

	public final TableField<OrchidRecord, String> SHAREDSECRET = createField(
			"SharedSecret", org.jooq.impl.SQLDataType.VARCHAR.length(512), this, "");

	/**
	 * The four audit columns CreatedOn, CreatedBy, LastUpdatedOn and LastUpdatedBy are all NOT
	 * NULL and none is defaulted, so every insert must set them explicitly.
	 */
	public final TableField<OrchidRecord, Timestamp> CREATEDON = createField(
			"CreatedOn", org.jooq.impl.SQLDataType.TIMESTAMP.nullable(false), this, "");

	public final TableField<OrchidRecord, String> CREATEDBY = createField("CreatedBy",
			org.jooq.impl.SQLDataType.VARCHAR.length(255).nullable(false), this, "");

	public final TableField<OrchidRecord, Timestamp> LASTUPDATEDON = createField(
			"LastUpdatedOn", org.jooq.impl.SQLDataType.TIMESTAMP.nullable(false),
			this, "");

	public final TableField<OrchidRecord, String> LASTUPDATEDBY = createField(
			"LastUpdatedBy", org.jooq.impl.SQLDataType.VARCHAR.length(255).nullable(
					false), this, "");

	public final TableField<OrchidRecord, Integer> RTSPPORT = createField(
			"RtspPort", org.jooq.impl.SQLDataType.INTEGER.nullable(false), this, "");

	public final TableField<OrchidRecord, String> RTSPPROTOCOL = createField(
			"RtspProtocol", org.jooq.impl.SQLDataType.VARCHAR.length(50).nullable(
					false), this, "");

	public final TableField<OrchidRecord, String> ENVIRONMENT = createField(
			"Environment", org.jooq.impl.SQLDataType.VARCHAR.length(50).nullable(
					false), this, "");

	/**
	 * TimeOffset is a BIGINT mapped to Long. Like IsAvailable, it is filled by the database
	 * default when an insert omits it.
	 */
	public final TableField<OrchidRecord, Long> TIMEOFFSET = createField(
			"TimeOffset", org.jooq.impl.SQLDataType.BIGINT.nullable(false).defaulted(
					true), this, "");

	public Orchid() {
		this("orchid", null);
	}

	/**
	 * Aliases the static ORCHID instance. For example, new Orchid("o") refers to the orchid table
	 * under the alias o in generated SQL.
	 */
	public Orchid(String alias) {
		this(alias, ORCHID);
	}

	private Orchid(String alias, Table<OrchidRecord> aliased) {
		this(alias, aliased, null);
	}

	private Orchid(String alias, Table<OrchidRecord> aliased,
			Field<?>[] parameters) {
		super(alias, DefaultSchema.DEFAULT_SCHEMA, aliased, parameters, "");
	}

	@Override
	public UniqueKey<OrchidRecord> getPrimaryKey() {
		return Keys.PK_ORCHID;
	}

	@Override
	public List<UniqueKey<OrchidRecord>> getKeys() {
		return Arrays.<UniqueKey<OrchidRecord>> asList(Keys.PK_ORCHID);
	}

	@Override
	public Orchid as(String alias) {
		return new Orchid(alias, this);
	}

	public Orchid rename(String name) {
		return new Orchid(name, null);
	}

}
