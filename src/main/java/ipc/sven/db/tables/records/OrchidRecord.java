/*
 * Holds one row of the Orchid table as a mutable jOOQ record whose 17 column values live in the
 * superclass, addressed by index 0 to 16. The named setters and getters, the positional
 * value1–value17 pairs, the fieldN column accessors and the full constructor all use the same
 * index order, so Record17 position N is always index N−1. Both values(...) and the initialising
 * constructor fill every slot in that order. key() and the two row views reuse the superclass
 * results and cast them to the typed interfaces.
 */
package ipc.sven.db.tables.records;

import ipc.sven.db.tables.Orchid;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record17;
import org.jooq.Row17;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The raw casts in key(), fieldsRow() and valuesRow() narrow the superclass's untyped results, and
 * these annotations silence the unchecked and rawtype warnings they produce.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class OrchidRecord extends UpdatableRecordImpl<OrchidRecord> implements Record17<Object, String, String, Integer, Timestamp, Timestamp, String, String, String, Timestamp, String, Timestamp, String, Integer, String, String, Long> {

	// Fixes the serialized form's version number, so changing it makes instances serialized with
	// the old value fail to deserialize.
	private static final long serialVersionUID = 1702422536;

	public void setId(Object value) {
		// The id column is typed Object, so this setter accepts a value of any type and does no
		// conversion here.
		setValue(0, value);
	}

	public Object getId() {
		// getValue returns Object, so this cast does nothing, but the other getters cast to their
		// column type and would throw ClassCastException if their slot held a value of another
		// type.
		return (Object) getValue(0);
	}

	public void setName(String value) {
		setValue(1, value);
	}

	public String getName() {
		return (String) getValue(1);
	}

	public void setUri(String value) {
		setValue(2, value);
	}

	public String getUri() {
		return (String) getValue(2);
	}

	public void setIsavailable(Integer value) {
		// Availability is stored as an Integer at index 3 rather than as a Boolean, matching the
		// Integer in the Record17 type parameters.
		setValue(3, value);
	}

	public Integer getIsavailable() {
		return (Integer) getValue(3);
	}

	public void setLastavailable(Timestamp value) {
		setValue(4, value);
	}

	public Timestamp getLastavailable() {
		return (Timestamp) getValue(4);
	}

	public void setLastchecked(Timestamp value) {
		setValue(5, value);
	}

	public Timestamp getLastchecked() {
		return (Timestamp) getValue(5);
	}

	public void setFailurereason(String value) {
		setValue(6, value);
	}

	public String getFailurereason() {
		return (String) getValue(6);
	}

	public void setVersion(String value) {
		setValue(7, value);
	}

	public String getVersion() {
		return (String) getValue(7);
	}

	public void setSharedsecret(String value) {
		setValue(8, value);
	}

	public String getSharedsecret() {
		return (String) getValue(8);
	}

	public void setCreatedon(Timestamp value) {
		setValue(9, value);
	}

	public Timestamp getCreatedon() {
		return (Timestamp) getValue(9);
	}

	public void setCreatedby(String value) {
		setValue(10, value);
	}

	public String getCreatedby() {
		return (String) getValue(10);
	}

	public void setLastupdatedon(Timestamp value) {
		setValue(11, value);
	}

	public Timestamp getLastupdatedon() {
		return (Timestamp) getValue(11);
	}

	public void setLastupdatedby(String value) {
		setValue(12, value);
	}

	public String getLastupdatedby() {
		return (String) getValue(12);
	}

	public void setRtspport(Integer value) {
		setValue(13, value);
	}

	public Integer getRtspport() {
		return (Integer) getValue(13);
	}

	public void setRtspprotocol(String value) {
		setValue(14, value);
	}

	public String getRtspprotocol() {
		return (String) getValue(14);
	}

	public void setEnvironment(String value) {
		setValue(15, value);
	}

	public String getEnvironment() {
		return (String) getValue(15);
	}

	public void setTimeoffset(Long value) {
		// Index 16 is the last slot, and both field17 and value17 map to it.
		setValue(16, value);
	}

	public Long getTimeoffset() {
		return (Long) getValue(16);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Object> key() {
		// Returns the primary key values as a one-column record. The cast relies on the table's
		// primary key being the single id column, which matches the Record1<Object> type.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record17 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row17<Object, String, String, Integer, Timestamp, Timestamp, String, String, String, Timestamp, String, Timestamp, String, Integer, String, String, Long> fieldsRow() {
		// Returns the table's column definitions as a row in index order, typed to match the
		// Record17 parameters.
		return (Row17) super.fieldsRow();
	}

	@Override
	public Row17<Object, String, String, Integer, Timestamp, Timestamp, String, String, String, Timestamp, String, Timestamp, String, Integer, String, String, Long> valuesRow() {
		// Returns the current values as a row in the same order as fieldsRow(), so position N of
		// one lines up with position N of the other.
		return (Row17) super.valuesRow();
	}

	public Field<Object> field1() {
		// Each fieldN returns the table constant for the column at index N−1. This is how the
		// positional API is tied back to named table columns.
		return Orchid.ORCHID.ID;
	}

	public Field<String> field2() {
		return Orchid.ORCHID.NAME;
	}

	public Field<String> field3() {
		return Orchid.ORCHID.URI;
	}

	public Field<Integer> field4() {
		return Orchid.ORCHID.ISAVAILABLE;
	}

	public Field<Timestamp> field5() {
		return Orchid.ORCHID.LASTAVAILABLE;
	}

	public Field<Timestamp> field6() {
		return Orchid.ORCHID.LASTCHECKED;
	}

	public Field<String> field7() {
		return Orchid.ORCHID.FAILUREREASON;
	}

	public Field<String> field8() {
		return Orchid.ORCHID.VERSION;
	}

	public Field<String> field9() {
		return Orchid.ORCHID.SHAREDSECRET;
	}

	public Field<Timestamp> field10() {
		return Orchid.ORCHID.CREATEDON;
	}

	public Field<String> field11() {
		return Orchid.ORCHID.CREATEDBY;
	}

	public Field<Timestamp> field12() {
		return Orchid.ORCHID.LASTUPDATEDON;
	}

	public Field<String> field13() {
		return Orchid.ORCHID.LASTUPDATEDBY;
	}

	public Field<Integer> field14() {
		return Orchid.ORCHID.RTSPPORT;
	}

	public Field<String> field15() {
		return Orchid.ORCHID.RTSPPROTOCOL;
	}

	public Field<String> field16() {
		return Orchid.ORCHID.ENVIRONMENT;
	}

	public Field<Long> field17() {
		return Orchid.ORCHID.TIMEOFFSET;
	}

	@Override
	public Object value1() {
		// Each valueN() delegates to the matching named getter. For example, value14() calls
		// getRtspport(), which reads index 13.
		return getId();
	}

	@Override
	public String value2() {
		return getName();
	}

	@Override
	public String value3() {
		return getUri();
	}

	@Override
	public Integer value4() {
		return getIsavailable();
	}

	@Override
	public Timestamp value5() {
		return getLastavailable();
	}

	@Override
	public Timestamp value6() {
		return getLastchecked();
	}

	@Override
	public String value7() {
		return getFailurereason();
	}

	@Override
	public String value8() {
		return getVersion();
	}

	@Override
	public String value9() {
		return getSharedsecret();
	}

	@Override
	public Timestamp value10() {
		return getCreatedon();
	}

	@Override
	public String value11() {
		return getCreatedby();
	}

	@Override
	public Timestamp value12() {
		return getLastupdatedon();
	}

	@Override
	public String value13() {
		return getLastupdatedby();
	}

	@Override
	public Integer value14() {
		return getRtspport();
	}

	@Override
	public String value15() {
		return getRtspprotocol();
	}

	@Override
	public String value16() {
		return getEnvironment();
	}

	@Override
	public Long value17() {
		return getTimeoffset();
	}

	@Override
	public OrchidRecord value1(Object value) {
		// Each valueN(value) writes through the matching named setter and returns this, so calls
		// can be chained, as in record.value2(name).value3(uri).
		setId(value);
		return this;
	}

	@Override
	public OrchidRecord value2(String value) {
		setName(value);
		return this;
	}

	@Override
	public OrchidRecord value3(String value) {
		setUri(value);
		return this;
	}

	@Override
	public OrchidRecord value4(Integer value) {
		setIsavailable(value);
		return this;
	}

	@Override
	public OrchidRecord value5(Timestamp value) {
		setLastavailable(value);
		return this;
	}

	@Override
	public OrchidRecord value6(Timestamp value) {
		setLastchecked(value);
		return this;
	}

	@Override
	public OrchidRecord value7(String value) {
		setFailurereason(value);
		return this;
	}

	@Override
	public OrchidRecord value8(String value) {
		setVersion(value);
		return this;
	}

	@Override
	public OrchidRecord value9(String value) {
		setSharedsecret(value);
		return this;
	}

	@Override
	public OrchidRecord value10(Timestamp value) {
		setCreatedon(value);
		return this;
	}

	@Override
	public OrchidRecord value11(String value) {
		setCreatedby(value);
		return this;
	}

	@Override
	public OrchidRecord value12(Timestamp value) {
		setLastupdatedon(value);
		return this;
	}

	@Override
	public OrchidRecord value13(String value) {
		setLastupdatedby(value);
		return this;
	}

	@Override
	public OrchidRecord value14(Integer value) {
		setRtspport(value);
		return this;
	}

	@Override
	public OrchidRecord value15(String value) {
		setRtspprotocol(value);
		return this;
	}

	@Override
	public OrchidRecord value16(String value) {
		setEnvironment(value);
		return this;
	}

	@Override
	public OrchidRecord value17(Long value) {
		setTimeoffset(value);
		return this;
	}

	@Override
	public OrchidRecord values(Object value1, String value2, String value3, Integer value4, Timestamp value5, Timestamp value6, String value7, String value8, String value9, Timestamp value10, String value11, Timestamp value12, String value13, Integer value14, String value15, String value16, Long value17) {
		// Assigns all 17 slots in column order through the positional setters and returns this. It
		// is the bulk counterpart of the initialising constructor, but it works on a record that
		// already exists.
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
		value14(value14);
		value15(value15);
		value16(value16);
		value17(value17);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached OrchidRecord
	 */
	public OrchidRecord() {
		// Binds the record to the ORCHID table, which supplies its 17 slots and column
		// definitions. Every slot starts null, and the record has no configuration, so it must be
		// attached before it can be stored.
		super(Orchid.ORCHID);
	}

	/**
	 * Create a detached, initialised OrchidRecord
	 */
	public OrchidRecord(Object id, String name, String uri, Integer isavailable, Timestamp lastavailable, Timestamp lastchecked, String failurereason, String version, String sharedsecret, Timestamp createdon, String createdby, Timestamp lastupdatedon, String lastupdatedby, Integer rtspport, String rtspprotocol, String environment, Long timeoffset) {
		// Binds the record to the same table as the no-argument constructor, then fills slots 0 to
		// 16 directly with setValue. The parameter order must therefore stay aligned with the slot
		// indexes used by the named accessors.
		super(Orchid.ORCHID);

		setValue(0, id);
		setValue(1, name);
		setValue(2, uri);
		setValue(3, isavailable);
		setValue(4, lastavailable);
		setValue(5, lastchecked);
		setValue(6, failurereason);
		setValue(7, version);
		setValue(8, sharedsecret);
		setValue(9, createdon);
		setValue(10, createdby);
		setValue(11, lastupdatedon);
		setValue(12, lastupdatedby);
		setValue(13, rtspport);
		setValue(14, rtspprotocol);
		setValue(15, environment);
		setValue(16, timeoffset);
	}
}
