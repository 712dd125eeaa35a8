/*
 * Maps the user table for jOOQ. The shared USER instance holds typed TableField constants for
 * account columns such as UserName, Role, Password and Salt, plus the audit columns, and reports
 * PK_USER as the primary key and the only unique key. The alias constructor and as() wrap an
 * existing User, whereas rename() makes a fresh unaliased table.
 */
package ipc.sven.db.tables;

import ipc.sven.db.DefaultSchema;
import ipc.sven.db.Keys;
import ipc.sven.db.tables.records.UserRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

public class User extends TableImpl<UserRecord> {

	private static final long serialVersionUID = -1116825685;

	public static final User USER = new User();

	@Override
	public Class<UserRecord> getRecordType() {
		return UserRecord.class;
	}

	/**
	 * ID's type is looked up by name through DefaultDataType, so its values come back as Object
	 * rather than as a specific Java type.
	 */
	public final TableField<UserRecord, Object> ID = createField("ID",
			org.jooq.impl.DefaultDataType.getDefaultDataType("GUID"), this, "");

	public final TableField<UserRecord, String> USERNAME = createField(
			"UserName", org.jooq.impl.SQLDataType.VARCHAR.length(255).nullable(
					false), this, "");

	public final TableField<UserRecord, String> EMAILADDRESS = createField(
			"EmailAddress", org.jooq.impl.SQLDataType.VARCHAR.length(150)
					.nullable(false), this, "");

	public final TableField<UserRecord, String> ROLE = createField("Role",
			org.jooq.impl.SQLDataType.VARCHAR.length(25).nullable(false), this, "");

	/**
	 * Password and Salt are separate NOT NULL VARCHAR(200) columns, so an insert must provide
	 * both.
	 */
	public final TableField<UserRecord, String> PASSWORD = createField(
			"Password", org.jooq.impl.SQLDataType.VARCHAR.length(200).nullable(
					false), this, "");

	public final TableField<UserRecord, String> SALT = createField("Salt",
			org.jooq.impl.SQLDataType.VARCHAR.length(200).nullable(false), this, "");

	/**
	 * IsEnabled is held as an INTEGER and has a database default, so an insert may omit it. Every
	 * other column apart from ID is NOT NULL with no default.
	 */
	public final TableField<UserRecord, Integer> ISENABLED = createField(
			"IsEnabled", org.jooq.impl.SQLDataType.INTEGER.nullable(false)
					.defaulted(true), this, "");

	public final TableField<UserRecord, Timestamp> CREATEDON = createField(
			"CreatedOn", org.jooq.impl.SQLDataType.TIMESTAMP.nullable(false), this, "");

	public final TableField<UserRecord, String> CREATEDBY = createField(
			"CreatedBy", org.jooq.impl.SQLDataType.VARCHAR.length(255).nullable(
					false), this, "");

	public final TableField<UserRecord, Timestamp> LASTUPDATEDON = createField(
			"LastUpdatedOn", org.jooq.impl.SQLDataType.TIMESTAMP.nullable(false),
			this, "");

	public final TableField<UserRecord, String> LASTUPDATEDBY = createField(
			"LastUpdatedBy", org.jooq.impl.SQLDataType.VARCHAR.length(255).nullable(
					false), this, "");

	public User() {
		// Builds the unaliased table named user. The static USER is created this way when the
		// class loads, before the alias constructor can refer to it.
		this("user", null);
	}

	public User(String alias) {
		this(alias, USER);
	}

	private User(String alias, Table<UserRecord> aliased) {
		this(alias, aliased, null);
	}

	private User(String alias, Table<UserRecord> aliased,
			Field<?>[] parameters) {
		super(alias, DefaultSchema.DEFAULT_SCHEMA, aliased, parameters, "");
	}

	@Override
	public UniqueKey<UserRecord> getPrimaryKey() {
		return Keys.PK_USER;
	}

	@Override
	public List<UniqueKey<UserRecord>> getKeys() {
		return Arrays.<UniqueKey<UserRecord>> asList(Keys.PK_USER);
	}

	@Override
	public User as(String alias) {
		return new User(alias, this);
	}

	public User rename(String name) {
		return new User(name, null);
	}

}
