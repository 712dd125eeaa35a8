/*
 * Holds one row of the User table as a mutable jOOQ record whose 11 column values live in the
 * superclass, addressed by index 0 to 10. The named accessors, the positional value1–value11
 * methods, the fieldN column lookups and the initialising constructor share one index order, so
 * Record11 position N is index N−1. Both values(...) and the full constructor fill every slot in
 * that order, while key() and the row views cast superclass results to typed interfaces.
 */
package ipc.sven.db.tables.records;

import ipc.sven.db.tables.User;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The raw casts in key(), fieldsRow() and valuesRow() would otherwise raise unchecked and rawtype
 * warnings.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class UserRecord extends UpdatableRecordImpl<UserRecord> implements Record11<Object, String, String, String, String, String, Integer, Timestamp, String, Timestamp, String> {

	// Fixes the serialized form's version number, so changing it breaks deserialization of
	// instances written with the old value.
	private static final long serialVersionUID = -1408324602;

	public void setId(Object value) {
		setValue(0, value);
	}

	public Object getId() {
		return (Object) getValue(0);
	}

	public void setUsername(String value) {
		setValue(1, value);
	}

	public String getUsername() {
		return (String) getValue(1);
	}

	public void setEmailaddress(String value) {
		setValue(2, value);
	}

	public String getEmailaddress() {
		return (String) getValue(2);
	}

	public void setRole(String value) {
		setValue(3, value);
	}

	public String getRole() {
		return (String) getValue(3);
	}

	public void setPassword(String value) {
		// Index 4 stores the password column exactly as it is passed in, because nothing in this
		// record transforms it. The salt is kept separately at index 5.
		setValue(4, value);
	}

	public String getPassword() {
		return (String) getValue(4);
	}

	public void setSalt(String value) {
		setValue(5, value);
	}

	public String getSalt() {
		return (String) getValue(5);
	}

	public void setIsenabled(Integer value) {
		// The enabled state is stored as an Integer at index 6 rather than as a Boolean, matching
		// the Record11 type parameters.
		setValue(6, value);
	}

	public Integer getIsenabled() {
		return (Integer) getValue(6);
	}

	public void setCreatedon(Timestamp value) {
		setValue(7, value);
	}

	public Timestamp getCreatedon() {
		return (Timestamp) getValue(7);
	}

	public void setCreatedby(String value) {
		setValue(8, value);
	}

	public String getCreatedby() {
		return (String) getValue(8);
	}

	public void setLastupdatedon(Timestamp value) {
		setValue(9, value);
	}

	public Timestamp getLastupdatedon() {
		return (Timestamp) getValue(9);
	}

	public void setLastupdatedby(String value) {
		setValue(10, value);
	}

	public String getLastupdatedby() {
		return (String) getValue(10);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Object> key() {
		// Returns the primary key as a one-column record, which relies on the key being the single
		// id column typed Object.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row11<Object, String, String, String, String, String, Integer, Timestamp, String, Timestamp, String> fieldsRow() {
		// Returns the column definitions in index order, typed to match the Record11 parameters.
		return (Row11) super.fieldsRow();
	}

	@Override
	public Row11<Object, String, String, String, String, String, Integer, Timestamp, String, Timestamp, String> valuesRow() {
		// Returns the current values in the same order as fieldsRow().
		return (Row11) super.valuesRow();
	}

	public Field<Object> field1() {
		// Each fieldN returns the USER table constant for the column at index N−1.
		return User.USER.ID;
	}

	public Field<String> field2() {
		return User.USER.USERNAME;
	}

	public Field<String> field3() {
		return User.USER.EMAILADDRESS;
	}

	public Field<String> field4() {
		return User.USER.ROLE;
	}

	public Field<String> field5() {
		return User.USER.PASSWORD;
	}

	public Field<String> field6() {
		return User.USER.SALT;
	}

	public Field<Integer> field7() {
		return User.USER.ISENABLED;
	}

	public Field<Timestamp> field8() {
		return User.USER.CREATEDON;
	}

	public Field<String> field9() {
		return User.USER.CREATEDBY;
	}

	public Field<Timestamp> field10() {
		return User.USER.LASTUPDATEDON;
	}

	public Field<String> field11() {
		return User.USER.LASTUPDATEDBY;
	}

	@Override
	public Object value1() {
		// Each valueN() delegates to the matching named getter. For example, value5() calls
		// getPassword(), which reads index 4.
		return getId();
	}

	@Override
	public String value2() {
		return getUsername();
	}

	@Override
	public String value3() {
		return getEmailaddress();
	}

	@Override
	public String value4() {
		return getRole();
	}

	@Override
	public String value5() {
		return getPassword();
	}

	@Override
	public String value6() {
		return getSalt();
	}

	@Override
	public Integer value7() {
		return getIsenabled();
	}

	@Override
	public Timestamp value8() {
		return getCreatedon();
	}

	@Override
	public String value9() {
		return getCreatedby();
	}

	@Override
	public Timestamp value10() {
		return getLastupdatedon();
	}

	@Override
	public String value11() {
		return getLastupdatedby();
	}

	@Override
	public UserRecord value1(Object value) {
		// Each valueN(value) writes through the named setter and returns this, so several columns
		// can be set in one chained expression.
		setId(value);
		return this;
	}

	@Override
	public UserRecord value2(String value) {
		setUsername(value);
		return this;
	}

	@Override
	public UserRecord value3(String value) {
		setEmailaddress(value);
		return this;
	}

	@Override
	public UserRecord value4(String value) {
		setRole(value);
		return this;
	}

	@Override
	public UserRecord value5(String value) {
		setPassword(value);
		return this;
	}

	@Override
	public UserRecord value6(String value) {
		setSalt(value);
		return this;
	}

	@Override
	public UserRecord value7(Integer value) {
		setIsenabled(value);
		return this;
	}

	@Override
	public UserRecord value8(Timestamp value) {
		setCreatedon(value);
		return this;
	}

	@Override
	public UserRecord value9(String value) {
		setCreatedby(value);
		return this;
	}

	@Override
	public UserRecord value10(Timestamp value) {
		setLastupdatedon(value);
		return this;
	}

	@Override
	public UserRecord value11(String value) {
		setLastupdatedby(value);
		return this;
	}

	@Override
	public UserRecord values(Object value1, String value2, String value3, String value4, String value5, String value6, Integer value7, Timestamp value8, String value9, Timestamp value10, String value11) {
		// Sets all 11 slots in column order through the positional setters, then returns this for
		// chaining.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		value11(value11);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached UserRecord
	 */
	public UserRecord() {
		// Binds the record to the USER table with every slot null and no configuration attached,
		// so it must be attached before it can be stored.
		super(User.USER);
	}

	/**
	 * Create a detached, initialised UserRecord
	 */
	public UserRecord(Object id, String username, String emailaddress, String role, String password, String salt, Integer isenabled, Timestamp createdon, String createdby, Timestamp lastupdatedon, String lastupdatedby) {
		// Binds the record to the same table, then writes slots 0 to 10 directly. The parameter
		// order must match the indexes that the named accessors use.
		super(User.USER);

		setValue(0, id);
		setValue(1, username);
		setValue(2, emailaddress);
		setValue(3, role);
		setValue(4, password);
		setValue(5, salt);
		setValue(6, isenabled);
		setValue(7, createdon);
		setValue(8, createdby);
		setValue(9, lastupdatedon);
		setValue(10, lastupdatedby);
	}
}
