/*
 * Binds a thirteen-column camera row to jOOQ's updatable record support, storing each value in an
 * indexed slot from 0 for id to 12 for laststreamstate, the same order as the Camera bean's
 * fields. The named setters and getters write and read those slots, the Record13 valueN methods
 * delegate to the named accessors, fieldN returns the matching table column, and values sets all
 * thirteen slots through valueN in order. Because every path ends at the same index, changing the
 * column order means renumbering the setters, getters, fieldN methods and constructor together.
 */
package ipc.sven.db.tables.records;

import ipc.sven.db.tables.Camera;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.UpdatableRecordImpl;

public class CameraRecord extends UpdatableRecordImpl<CameraRecord> implements Record13<Object, Object, Integer, String, String, String, String, String, String, String, String, Timestamp, String> {

	/**
	 * Kept fixed so that earlier serialized records still deserialize; changing it makes Java
	 * serialization reject them.
	 */
	private static final long serialVersionUID = -609043552;

	/**
	 * Through jOOQ's setValue, the slot is also flagged as changed, which a later store uses to
	 * decide which columns to write.
	 */
	public void setId(Object value) {
		setValue(0, value);
	}

	public Object getId() {
		// The cast to Object never fails; in the typed getters below, a slot holding a value of
		// another type would throw ClassCastException on read.
		return (Object) getValue(0);
	}

	public void setOrchidid(Object value) {
		setValue(1, value);
	}

	public Object getOrchidid() {
		return (Object) getValue(1);
	}

	public void setCameraid(Integer value) {
		setValue(2, value);
	}

	public Integer getCameraid() {
		// Returns null when slot 2 was never set or was read as SQL NULL, so unboxing the result
		// straight to int throws NullPointerException.
		return (Integer) getValue(2);
	}

	public void setDriver(String value) {
		setValue(3, value);
	}

	public String getDriver() {
		return (String) getValue(3);
	}

	public void setName(String value) {
		setValue(4, value);
	}

	public String getName() {
		return (String) getValue(4);
	}

	public void setModel(String value) {
		setValue(5, value);
	}

	public String getModel() {
		return (String) getValue(5);
	}

	public void setHostname(String value) {
		setValue(6, value);
	}

	public String getHostname() {
		return (String) getValue(6);
	}

	public void setIpaddress(String value) {
		setValue(7, value);
	}

	public String getIpaddress() {
		return (String) getValue(7);
	}

	public void setConfiguration(String value) {
		setValue(8, value);
	}

	public String getConfiguration() {
		return (String) getValue(8);
	}

	public void setPrimarystream(String value) {
		setValue(9, value);
	}

	public String getPrimarystream() {
		return (String) getValue(9);
	}

	public void setCapabilities(String value) {
		setValue(10, value);
	}

	public String getCapabilities() {
		return (String) getValue(10);
	}

	public void setLastarchivewritten(Timestamp value) {
		setValue(11, value);
	}

	public Timestamp getLastarchivewritten() {
		// Returns the Timestamp held in slot 11 itself, so calling setTime on it alters the
		// record's value in place without going through setValue.
		return (Timestamp) getValue(11);
	}

	public void setLaststreamstate(String value) {
		setValue(12, value);
	}

	public String getLaststreamstate() {
		return (String) getValue(12);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Object> key() {
		// Narrows the key to a single-column record; the unchecked cast assumes the primary key
		// has exactly one field.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record13 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row13<Object, Object, Integer, String, String, String, String, String, String, String, String, Timestamp, String> fieldsRow() {
		// The raw cast gives callers typed access to the columns and is only correct while the
		// table has these thirteen columns in this order.
		return (Row13) super.fieldsRow();
	}

	@Override
	public Row13<Object, Object, Integer, String, String, String, String, String, String, String, String, Timestamp, String> valuesRow() {
		return (Row13) super.valuesRow();
	}

	/**
	 * Each fieldN returns the column for slot N-1; for example, field12 is LASTARCHIVEWRITTEN,
	 * which value12 reads from index 11.
	 */
	public Field<Object> field1() {
		return Camera.CAMERA.ID;
	}

	public Field<Object> field2() {
		return Camera.CAMERA.ORCHIDID;
	}

	public Field<Integer> field3() {
		return Camera.CAMERA.CAMERAID;
	}

	public Field<String> field4() {
		return Camera.CAMERA.DRIVER;
	}

	public Field<String> field5() {
		return Camera.CAMERA.NAME;
	}

	public Field<String> field6() {
		return Camera.CAMERA.MODEL;
	}

	public Field<String> field7() {
		return Camera.CAMERA.HOSTNAME;
	}

	public Field<String> field8() {
		return Camera.CAMERA.IPADDRESS;
	}

	public Field<String> field9() {
		return Camera.CAMERA.CONFIGURATION;
	}

	public Field<String> field10() {
		return Camera.CAMERA.PRIMARYSTREAM;
	}

	public Field<String> field11() {
		return Camera.CAMERA.CAPABILITIES;
	}

	public Field<Timestamp> field12() {
		return Camera.CAMERA.LASTARCHIVEWRITTEN;
	}

	public Field<String> field13() {
		return Camera.CAMERA.LASTSTREAMSTATE;
	}

	/**
	 * Each valueN getter delegates to the named getter, so both views read the same slot.
	 */
	@Override
	public Object value1() {
		return getId();
	}

	@Override
	public Object value2() {
		return getOrchidid();
	}

	@Override
	public Integer value3() {
		return getCameraid();
	}

	@Override
	public String value4() {
		return getDriver();
	}

	@Override
	public String value5() {
		return getName();
	}

	@Override
	public String value6() {
		return getModel();
	}

	@Override
	public String value7() {
		return getHostname();
	}

	@Override
	public String value8() {
		return getIpaddress();
	}

	@Override
	public String value9() {
		return getConfiguration();
	}

	@Override
	public String value10() {
		return getPrimarystream();
	}

	@Override
	public String value11() {
		return getCapabilities();
	}

	@Override
	public Timestamp value12() {
		return getLastarchivewritten();
	}

	@Override
	public String value13() {
		return getLaststreamstate();
	}

	/**
	 * Each single-value setter returns this so calls can chain; for example,
	 * record.value3(7).value5("x") sets cameraid in slot 2 and name in slot 4.
	 */
	@Override
	public CameraRecord value1(Object value) {
		setId(value);
		return this;
	}

	@Override
	public CameraRecord value2(Object value) {
		setOrchidid(value);
		return this;
	}

	@Override
	public CameraRecord value3(Integer value) {
		setCameraid(value);
		return this;
	}

	@Override
	public CameraRecord value4(String value) {
		setDriver(value);
		return this;
	}

	@Override
	public CameraRecord value5(String value) {
		setName(value);
		return this;
	}

	@Override
	public CameraRecord value6(String value) {
		setModel(value);
		return this;
	}

	@Override
	public CameraRecord value7(String value) {
		setHostname(value);
		return this;
	}

	@Override
	public CameraRecord value8(String value) {
		setIpaddress(value);
		return this;
	}

	@Override
	public CameraRecord value9(String value) {
		setConfiguration(value);
		return this;
	}

	@Override
	public CameraRecord value10(String value) {
		setPrimarystream(value);
		return this;
	}

	@Override
	public CameraRecord value11(String value) {
		setCapabilities(value);
		return this;
	}

	@Override
	public CameraRecord value12(Timestamp value) {
		setLastarchivewritten(value);
		return this;
	}

	@Override
	public CameraRecord value13(String value) {
		setLaststreamstate(value);
		return this;
	}

	/**
	 * Assigns slots 0 through 12 in order through the valueN setters, so each one is flagged as
	 * changed just as a named setter would flag it.
	 */
	@Override
	public CameraRecord values(Object value1, Object value2, Integer value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, Timestamp value12, String value13) {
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
		value12(value12);
		value13(value13);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached CameraRecord
	 */
	public CameraRecord() {
		super(Camera.CAMERA);
	}

	/**
	 * Create a detached, initialised CameraRecord
	 */
	public CameraRecord(Object id, Object orchidid, Integer cameraid, String driver, String name, String model, String hostname, String ipaddress, String configuration, String primarystream, String capabilities, Timestamp lastarchivewritten, String laststreamstate) {
		// Binding to the table first fixes which columns indices 0 to 12 mean; the direct setValue
		// calls match the named setters slot for slot.
		super(Camera.CAMERA);

		setValue(0, id);
		setValue(1, orchidid);
		setValue(2, cameraid);
		setValue(3, driver);
		setValue(4, name);
		setValue(5, model);
		setValue(6, hostname);
		setValue(7, ipaddress);
		setValue(8, configuration);
		setValue(9, primarystream);
		setValue(10, capabilities);
		setValue(11, lastarchivewritten);
		setValue(12, laststreamstate);
	}
}
