/*
 * Describes the application table for jOOQ. A shared APPLICATION instance exposes typed column
 * handles that queries refer to, and both key methods report PK_APPLICATION, as the primary key
 * and as the only unique key. Aliased copies made by as() point back at this table, while rename()
 * yields an unaliased table under a new name.
 */
package ipc.sven.db.tables;

import ipc.sven.db.DefaultSchema;
import ipc.sven.db.Keys;
import ipc.sven.db.tables.records.ApplicationRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

public class Application extends TableImpl<ApplicationRecord> {

	private static final long serialVersionUID = 1119804122;

	public static final Application APPLICATION = new Application();

	@Override
	public Class<ApplicationRecord> getRecordType() {
		return ApplicationRecord.class;
	}

	/**
	 * ID does not use an SQLDataType constant; its type is looked up by name through
	 * DefaultDataType, so the column's Java type is plain Object and values need casting.
	 */
	public final TableField<ApplicationRecord, Object> ID = createField(
			"ID",
			org.jooq.impl.DefaultDataType
					.getDefaultDataType("GUID "),
			this, "");

	public final TableField<ApplicationRecord, String> NAME = createField(
			"Name",
			org.jooq.impl.SQLDataType.VARCHAR.length(100).nullable(false),
			this, "");

	public Application() {
		this("application", null);
	}

	public Application(String alias) {
		this(alias, APPLICATION);
	}

	private Application(String alias,
			Table<ApplicationRecord> aliased) {
		this(alias, aliased, null);
	}

	private Application(String alias,
			Table<ApplicationRecord> aliased,
			Field<?>[] parameters) {
		super(alias, DefaultSchema.DEFAULT_SCHEMA, aliased,
				parameters, "");
	}

	@Override
	public UniqueKey<ApplicationRecord> getPrimaryKey() {
		return Keys.PK_APPLICATION;
	}

	@Override
	public List<UniqueKey<ApplicationRecord>> getKeys() {
		return Arrays.<UniqueKey<ApplicationRecord>> asList(Keys.PK_APPLICATION);
	}

	@Override
	public Application as(String alias) {
		return new Application(alias, this);
	}

	public Application rename(String name) {
		return new Application(name, null);
	}

}
