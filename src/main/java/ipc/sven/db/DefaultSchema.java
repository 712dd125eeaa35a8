package ipc.sven.db;

import ipc.sven.db.tables.Application;
import ipc.sven.db.tables.Camera;
import ipc.sven.db.tables.Orchid;
import ipc.sven.db.tables.SchemaVersion;
import ipc.sven.db.tables.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

/**
 * SQLite's unnamed schema, holding the five tables of this database
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DefaultSchema extends SchemaImpl {

	private static final long serialVersionUID = 1053174562;

	public static final DefaultSchema DEFAULT_SCHEMA = new DefaultSchema();

	private DefaultSchema() {
		// An empty name renders table names without a schema qualifier.
		super("", null);
	}

	@Override
	public final List<Table<?>> getTables() {
		List result = new ArrayList();
		result.addAll(Arrays.<Table<?>> asList(
			Application.APPLICATION,
			Camera.CAMERA,
			Orchid.ORCHID,
			SchemaVersion.SCHEMA_VERSION,
			User.USER));
		return result;
	}
}
