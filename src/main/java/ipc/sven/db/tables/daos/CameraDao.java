package ipc.sven.db.tables.daos;

import ipc.sven.db.tables.pojos.Camera;
import ipc.sven.db.tables.records.CameraRecord;

import java.sql.Timestamp;
import java.util.List;

import org.jooq.Configuration;
import org.jooq.impl.DAOImpl;

/**
 * Suppresses every warning in the class, including the unchecked and raw-type ones around the
 * Object key type.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CameraDao extends DAOImpl<CameraRecord, Camera, Object> {

	/**
	 * Create a new CameraDao without any configuration
	 */
    public CameraDao() {
        // With no Configuration attached, this DAO cannot run queries until setConfiguration
        // supplies one.
        super(ipc.sven.db.tables.Camera.CAMERA, Camera.class);
    }

    /**
     * Create a new CameraDao with an attached configuration
     */
    public CameraDao(Configuration configuration) {
        super(ipc.sven.db.tables.Camera.CAMERA, Camera.class, configuration);
    }

    // DAOImpl uses this value as the key when deleting or checking a POJO, so it must return the
    // primary key column.
    @Override
    protected Object getId(Camera object) {
        return object.getId();
    }

    /**
     * Fetch records that have <code>id IN (values)</code>
     */
    public List<Camera> fetchById(Object... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.ID, values);
    }

    /**
     * Fetch a unique record that has <code>id = value</code>
     */
    public Camera fetchOneById(Object value) {
        // Returns null when no row matches; more than one match throws instead of picking one.
        return fetchOne(ipc.sven.db.tables.Camera.CAMERA.ID, value);
    }

    /**
     * Fetch records that have <code>orchidid IN (values)</code>
     */
    public List<Camera> fetchByOrchidid(Object... values) {
        // The key type is Object, so any argument compiles; a null value never matches a NULL
        // column under SQL IN.
        return fetch(ipc.sven.db.tables.Camera.CAMERA.ORCHIDID, values);
    }

    /**
     * Fetch records that have <code>cameraid IN (values)</code>
     */
    public List<Camera> fetchByCameraid(Integer... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.CAMERAID, values);
    }

    /**
     * Fetch records that have <code>driver IN (values)</code>
     */
    public List<Camera> fetchByDriver(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.DRIVER, values);
    }

    /**
     * Fetch records that have <code>name IN (values)</code>
     */
    public List<Camera> fetchByName(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.NAME, values);
    }

    /**
     * Fetch records that have <code>model IN (values)</code>
     */
    public List<Camera> fetchByModel(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.MODEL, values);
    }

    /**
     * Fetch records that have <code>hostname IN (values)</code>
     */
    public List<Camera> fetchByHostname(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.HOSTNAME, values);
    }

    /**
     * Fetch records that have <code>ipaddress IN (values)</code>
     */
    public List<Camera> fetchByIpaddress(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.IPADDRESS, values);
    }

    /**
     * Fetch records that have <code>configuration IN (values)</code>
     */
    public List<Camera> fetchByConfiguration(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.CONFIGURATION, values);
    }

    /**
     * Fetch records that have <code>primarystream IN (values)</code>
     */
    public List<Camera> fetchByPrimarystream(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.PRIMARYSTREAM, values);
    }

    /**
     * Fetch records that have <code>capabilities IN (values)</code>
     */
    public List<Camera> fetchByCapabilities(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.CAPABILITIES, values);
    }

    /**
     * Fetch records that have <code>lastarchivewritten IN (values)</code>
     */
    public List<Camera> fetchByLastarchivewritten(Timestamp... values) {
        // Timestamps are compared for exact equality, so a range of times needs a condition
        // outside this DAO.
        return fetch(ipc.sven.db.tables.Camera.CAMERA.LASTARCHIVEWRITTEN, values);
    }

    /**
     * Fetch records that have <code>laststreamstate IN (values)</code>
     */
    public List<Camera> fetchByLaststreamstate(String... values) {
        return fetch(ipc.sven.db.tables.Camera.CAMERA.LASTSTREAMSTATE, values);
    }
}
