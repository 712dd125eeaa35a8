/*
 * Binds a two-column application row, an Object id in slot 0 and a String name in slot 1, to
 * jOOQ's updatable record support. The named getters and setters, the Record2 valueN accessors and
 * both constructors all read and write through those same two index slots, so the different views
 * of a record always agree.
 */
package ipc.sven.db.tables.records;

import ipc.sven.db.tables.Application;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.UpdatableRecordImpl;

public class ApplicationRecord extends UpdatableRecordImpl<ApplicationRecord> implements Record2<Object, String> {

	private static final long serialVersionUID = -260288370;

	public void setId(Object value) {
		setValue(0, value);
	}

	public Object getId() {
		return (Object) getValue(0);
	}

	public void setName(String value) {
		setValue(1, value);
	}

	public String getName() {
		return (String) getValue(1);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Object> key() {
		// Narrows the base key to a single-column record; the raw cast holds only while the
		// table's primary key has exactly one field.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record2 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row2<Object, String> fieldsRow() {
		return (Row2) super.fieldsRow();
	}

	@Override
	public Row2<Object, String> valuesRow() {
		return (Row2) super.valuesRow();
	}

	/**
	 * fieldN pairs with slot N-1, so field1 returns the column whose value setValue(0, ...) stores
	 * and value1 reads.
	 */
	public Field<Object> field1() {
		return Application.APPLICATION.ID;
	}

	public Field<String> field2() {
		return Application.APPLICATION.NAME;
	}

	@Override
	public Object value1() {
		return getId();
	}

	@Override
	public String value2() {
		return getName();
	}

	@Override
	public ApplicationRecord value1(Object value) {
		setId(value);
		return this;
	}

	@Override
	public ApplicationRecord value2(String value) {
		setName(value);
		return this;
	}

	/**
	 * Sets id and then name and returns this, so new ApplicationRecord().values(id, "x") builds
	 * and fills a record in one expression.
	 */
	@Override
	public ApplicationRecord values(Object value1, String value2) {
		value1(value1);
		value2(value2);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached ApplicationRecord
	 */
	public ApplicationRecord() {
		super(Application.APPLICATION);
	}

	/**
	 * Create a detached, initialised ApplicationRecord
	 */
	public ApplicationRecord(Object id, String name) {
		// Passing the table to super fixes the column list the indices refer to; the direct
		// setValue calls have the same effect as setId and setName.
		super(Application.APPLICATION);

		setValue(0, id);
		setValue(1, name);
	}
}
