/*
 * Collects the one shared instance of each of the five tables as static constants, so every table
 * can be statically imported from a single class. Each constant is the same object as the table
 * class's own field, such as Camera.CAMERA.
 */
package ipc.sven.db;

import ipc.sven.db.tables.Application;
import ipc.sven.db.tables.Camera;
import ipc.sven.db.tables.Orchid;
import ipc.sven.db.tables.SchemaVersion;
import ipc.sven.db.tables.User;

/**
 * Convenience access to all tables in the schema
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables {

	public static final Application APPLICATION = ipc.sven.db.tables.Application.APPLICATION;

	public static final Camera CAMERA = ipc.sven.db.tables.Camera.CAMERA;

	public static final Orchid ORCHID = ipc.sven.db.tables.Orchid.ORCHID;

	public static final SchemaVersion SCHEMA_VERSION = ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION;

	public static final User USER = ipc.sven.db.tables.User.USER;
}
