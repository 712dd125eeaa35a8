/*
 * Describes the schema's primary keys and its single foreign key as jOOQ key objects. The public
 * constants just alias the objects that the two private holder classes build with the AbstractKeys
 * factory methods. Declaration order matters: ForeignKeys0 reads Keys.PK_ORCHID, so that constant
 * must already be set when the foreign key is created.
 */
package ipc.sven.db;

import ipc.sven.db.tables.Application;
import ipc.sven.db.tables.Camera;
import ipc.sven.db.tables.Orchid;
import ipc.sven.db.tables.SchemaVersion;
import ipc.sven.db.tables.User;
import ipc.sven.db.tables.records.ApplicationRecord;
import ipc.sven.db.tables.records.CameraRecord;
import ipc.sven.db.tables.records.OrchidRecord;
import ipc.sven.db.tables.records.SchemaVersionRecord;
import ipc.sven.db.tables.records.UserRecord;

import org.jooq.ForeignKey;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.AbstractKeys;

/**
 * A class modelling the primary and foreign keys of the schema's tables
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

	// -------------------------------------------------------------------------
	// UNIQUE and PRIMARY KEY definitions
	// -------------------------------------------------------------------------

	public static final UniqueKey<ApplicationRecord> PK_APPLICATION = UniqueKeys0.PK_APPLICATION;
	// The primary key of a camera row is its single ID column; the pair of orchid id and camera id
	// is not a declared key here.
	public static final UniqueKey<CameraRecord> PK_CAMERA = UniqueKeys0.PK_CAMERA;
	public static final UniqueKey<OrchidRecord> PK_ORCHID = UniqueKeys0.PK_ORCHID;
	public static final UniqueKey<SchemaVersionRecord> PK_SCHEMA_VERSION = UniqueKeys0.PK_SCHEMA_VERSION;
	public static final UniqueKey<UserRecord> PK_USER = UniqueKeys0.PK_USER;

	// -------------------------------------------------------------------------
	// FOREIGN KEY definitions
	// -------------------------------------------------------------------------

	public static final ForeignKey<CameraRecord, OrchidRecord> FK_CAMERA_ORCHID_1 = ForeignKeys0.FK_CAMERA_ORCHID_1;

	// Builds one unique key for each of the five tables, each on a single column.
	private static class UniqueKeys0 extends AbstractKeys {
		public static final UniqueKey<ApplicationRecord> PK_APPLICATION = createUniqueKey(Application.APPLICATION, new TableField[] { Application.APPLICATION.ID });
		public static final UniqueKey<CameraRecord> PK_CAMERA = createUniqueKey(Camera.CAMERA, new TableField[] { Camera.CAMERA.ID });
		public static final UniqueKey<OrchidRecord> PK_ORCHID = createUniqueKey(Orchid.ORCHID, new TableField[] { Orchid.ORCHID.ID });
		/**
		 * The schema version table is keyed by its installed rank, not by an ID.
		 */
		public static final UniqueKey<SchemaVersionRecord> PK_SCHEMA_VERSION = createUniqueKey(SchemaVersion.SCHEMA_VERSION, new TableField[] { SchemaVersion.SCHEMA_VERSION.INSTALLED_RANK });
		public static final UniqueKey<UserRecord> PK_USER = createUniqueKey(User.USER, new TableField[] { User.USER.ID });
	}

	private static class ForeignKeys0 extends AbstractKeys {
		/**
		 * Points the camera's orchid id column at the orchid's ID primary key, which ties each
		 * camera row to the orchid it belongs to.
		 */
		public static final ForeignKey<CameraRecord, OrchidRecord> FK_CAMERA_ORCHID_1 = createForeignKey(Keys.PK_ORCHID, Camera.CAMERA, new TableField[] { Camera.CAMERA.ORCHIDID });
	}
}
