/*
 * Maps the camera table for jOOQ, giving one typed TableField per column on the shared CAMERA
 * instance so that queries and CameraRecord values can refer to columns by constant. Besides the
 * primary key PK_CAMERA, getReferences declares one foreign key, FK_CAMERA_ORCHID_1, which lets
 * jOOQ follow a camera row to the row it references. The public alias constructor and as() both
 * keep an existing Camera as the aliased table, whereas rename() starts with no aliased table.
 */
package ipc.sven.db.tables;

import ipc.sven.db.DefaultSchema;
import ipc.sven.db.Keys;
import ipc.sven.db.tables.records.CameraRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

public class Camera extends TableImpl<CameraRecord> {

	private static final long serialVersionUID = 1549725983;

	public static final Camera CAMERA = new Camera();

	@Override
	public Class<CameraRecord> getRecordType() {
		return CameraRecord.class;
	}

	/**
	 * Both GUID columns, ID and OrchidID, are resolved by type name through DefaultDataType, so
	 * they surface in Java as Object rather than as a specific type.
	 */
	public final TableField<CameraRecord, Object> ID = createField("ID",
			org.jooq.impl.DefaultDataType.getDefaultDataType("GUID "), this, "");

	public final TableField<CameraRecord, Object> ORCHIDID = createField(
			"OrchidID", org.jooq.impl.DefaultDataType.getDefaultDataType("GUID "),
			this, "");

	public final TableField<CameraRecord, Integer> CAMERAID = createField(
			"CameraID", org.jooq.impl.SQLDataType.INTEGER.nullable(false), this, "");

	public final TableField<CameraRecord, String> DRIVER = createField(
			"Driver", org.jooq.impl.SQLDataType.VARCHAR.length(100).nullable(false),
			this, "");

	public final TableField<CameraRecord, String> NAME = createField("Name",
			org.jooq.impl.SQLDataType.VARCHAR.length(100).nullable(false), this, "");

	public final TableField<CameraRecord, String> MODEL = createField("Model",
			org.jooq.impl.SQLDataType.VARCHAR.length(100).nullable(false), this, "");

	/**
	 * HostName, IPAddress, Configuration, PrimaryStream and Capabilities are CLOB text mapped to
	 * String, unlike the VARCHAR columns above, which declare a maximum length.
	 */
	public final TableField<CameraRecord, String> HOSTNAME = createField(
			"HostName", org.jooq.impl.SQLDataType.CLOB.nullable(false), this, "");

	public final TableField<CameraRecord, String> IPADDRESS = createField(
			"IPAddress", org.jooq.impl.SQLDataType.CLOB.nullable(false), this, "");

	public final TableField<CameraRecord, String> CONFIGURATION = createField(
			"Configuration", org.jooq.impl.SQLDataType.CLOB.nullable(false), this, "");

	public final TableField<CameraRecord, String> PRIMARYSTREAM = createField(
			"PrimaryStream", org.jooq.impl.SQLDataType.CLOB.nullable(false), this, "");

	public final TableField<CameraRecord, String> CAPABILITIES = createField(
			"Capabilities", org.jooq.impl.SQLDataType.CLOB.nullable(false), this, "");

	/**
	 * Read and written as java.sql.Timestamp and marked NOT NULL with no default, so an insert
	 * built from this metadata has to supply a value.
	 */
	public final TableField<CameraRecord, Timestamp> LASTARCHIVEWRITTEN = createField(
			"LastArchiveWritten", org.jooq.impl.SQLDataType.TIMESTAMP.nullable(false),
			this, "");

	public final TableField<CameraRecord, String> LASTSTREAMSTATE = createField(
			"LastStreamState", org.jooq.impl.SQLDataType.VARCHAR.length(50).nullable(
					false), this, "");

	public Camera() {
		this("camera", null);
	}

	/**
	 * Creates an alias of the static CAMERA table, so the alias shares its column set but renders
	 * under the new name in SQL.
	 */
	public Camera(String alias) {
		this(alias, CAMERA);
	}

	private Camera(String alias, Table<CameraRecord> aliased) {
		this(alias, aliased, null);
	}

	private Camera(String alias, Table<CameraRecord> aliased,
			Field<?>[] parameters) {
		super(alias, DefaultSchema.DEFAULT_SCHEMA, aliased, parameters, "");
	}

	@Override
	public UniqueKey<CameraRecord> getPrimaryKey() {
		return Keys.PK_CAMERA;
	}

	@Override
	public List<UniqueKey<CameraRecord>> getKeys() {
		return Arrays.<UniqueKey<CameraRecord>> asList(Keys.PK_CAMERA);
	}

	@Override
	public List<ForeignKey<CameraRecord, ?>> getReferences() {
		return Arrays.<ForeignKey<CameraRecord, ?>> asList(Keys.FK_CAMERA_ORCHID_1);
	}

	@Override
	public Camera as(String alias) {
		return new Camera(alias, this);
	}

	public Camera rename(String name) {
		return new Camera(name, null);
	}

}
