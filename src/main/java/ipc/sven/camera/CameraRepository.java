/*
 * Stores and reads camera rows in SQLite through jOOQ over one JDBC connection given at
 * construction; the class never opens, commits or closes it. Each method builds a fresh
 * SQLite-dialect context on that connection. A camera is identified by the pair of orchid id and
 * camera id: upsertCamera writes by that pair, removeUnused prunes by it, and the query overloads
 * page through rows with amount and offset.
 */
package ipc.sven.camera;

import static ipc.sven.db.tables.Camera.CAMERA;

import ipc.sven.data.IJooqSpecification;
import ipc.sven.db.tables.pojos.Camera;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraRepository implements ICameraRepository {

	final static Logger logger = LoggerFactory.getLogger(CameraRepository.class);

	private Connection _connection;

	public CameraRepository(Connection _connection) {
		this._connection = _connection;
	}

	/**
	 * The update matches on orchid id plus camera id and rewrites every other column except ID, so
	 * an existing row keeps its primary key. The insert runs only when no row matched, and it
	 * gives the new row a random UUID as ID.
	 */
	public void upsertCamera(Camera camera) throws SQLException {
		// try to update first
		int affected = DSL.using(_connection, SQLDialect.SQLITE).update(CAMERA)
				.set(CAMERA.DRIVER, camera.getDriver())
				.set(CAMERA.NAME, camera.getName())
				.set(CAMERA.MODEL, camera.getModel())
				.set(CAMERA.HOSTNAME, camera.getHostname())
				.set(CAMERA.IPADDRESS, camera.getIpaddress())
				.set(CAMERA.CONFIGURATION, camera.getConfiguration())
				.set(CAMERA.PRIMARYSTREAM, camera.getPrimarystream())
				.set(CAMERA.CAPABILITIES, camera.getCapabilities())
				.set(CAMERA.LASTARCHIVEWRITTEN, camera.getLastarchivewritten())
				.set(CAMERA.LASTSTREAMSTATE, camera.getLaststreamstate())
				.where(CAMERA.ORCHIDID.equal(camera.getOrchidid()).and(CAMERA.CAMERAID.equal(camera.getCameraid()))).execute();
		// if we couldn't update then it's not in the db, so we insert it
		if (affected == 0) {
			DSL.using(_connection, SQLDialect.SQLITE)
					.insertInto(CAMERA)
					.set(CAMERA.ID, UUID.randomUUID())
					.set(CAMERA.ORCHIDID, camera.getOrchidid())
					.set(CAMERA.CAMERAID, camera.getCameraid())
					.set(CAMERA.DRIVER, camera.getDriver())
					.set(CAMERA.NAME, camera.getName())
					.set(CAMERA.MODEL, camera.getModel())
					.set(CAMERA.HOSTNAME, camera.getHostname())
					.set(CAMERA.IPADDRESS, camera.getIpaddress())
					.set(CAMERA.CONFIGURATION, camera.getConfiguration())
					.set(CAMERA.PRIMARYSTREAM, camera.getPrimarystream())
					.set(CAMERA.CAPABILITIES, camera.getCapabilities())
					.set(CAMERA.LASTARCHIVEWRITTEN, camera.getLastarchivewritten())
					.set(CAMERA.LASTSTREAMSTATE, camera.getLaststreamstate())
					.execute();
		}
	}
	
	/**
	 * Deletes this orchid's cameras whose camera id is not in cameraIdsToKeep, leaving other
	 * orchids alone. For example, keeping [1, 3] when the orchid has cameras 1 to 4 deletes 2 and
	 * 4.
	 */
	public void removeUnused(UUID orchidId, List<Integer> cameraIdsToKeep) throws SQLException {
		int affected = DSL.using(_connection, SQLDialect.SQLITE).delete(CAMERA)
				.where(CAMERA.ORCHIDID.equal(orchidId).and(
						CAMERA.CAMERAID.notIn(cameraIdsToKeep))).execute();
		logger.info("Deleted cameras " + affected);
	}
	
	/**
	 * jOOQ's limit(offset, amount) takes the offset first, so query(10, 20) skips 20 rows and
	 * returns at most the next 10. Any exception is logged and the method then returns null.
	 */
	public List<Camera> query(int amount, int offset) {
		try {
			return DSL.using(_connection, SQLDialect.SQLITE).select()
					.from(CAMERA)
					.limit(offset, amount)
					.fetchInto(Camera.class);
		} catch (Exception ex) {
			logger.error("{}", ex);
		}
		return null;
	}
	
	public List<Camera> query (int amount, int offset, IJooqSpecification specification) {
		return DSL.using(_connection, SQLDialect.SQLITE).select()
				.from(CAMERA)
				.where(specification.toCondition())
				.limit(offset, amount)
				.fetchInto(Camera.class);
	}

	@Override
	public List<Camera> query(UUID orchidId, int amount, int offset) {
		try {
			return DSL.using(_connection, SQLDialect.SQLITE).select()
					.from(CAMERA)
					.where(CAMERA.ORCHIDID.equal(orchidId))
					.limit(offset, amount)
					.fetchInto(Camera.class);
		} catch (Exception ex) {
			logger.error("{}", ex);
		}
		return null;
	}

	/**
	 * fetchOneInto gives null when no row has this pair, and a logged exception also ends in null.
	 */
	@Override
	public Camera query(UUID orchidId, int cameraId) {
		try {
			return DSL.using(_connection, SQLDialect.SQLITE).select()
					.from(CAMERA)
					.where(CAMERA.ORCHIDID.equal(orchidId).and(CAMERA.CAMERAID.equal(cameraId)))
					.fetchOneInto(Camera.class);
		} catch (Exception ex) {
			logger.error("{}", ex);
		}
		return null;
	}

	/**
	 * The specification's condition is ANDed with the orchid filter, so no row from another orchid
	 * is returned.
	 */
	@Override
	public List<Camera> query(UUID orchidId, int amount, int offset, IJooqSpecification specification) {
		return DSL.using(_connection, SQLDialect.SQLITE).select()
				.from(CAMERA)
				.where(specification.toCondition().and(CAMERA.ORCHIDID.equal(orchidId)))
				.limit(offset, amount)
				.fetchInto(Camera.class);
	}
}
