package ipc.sven.db.tables.daos;

import ipc.sven.db.tables.pojos.SchemaVersion;
import ipc.sven.db.tables.records.SchemaVersionRecord;

import java.util.List;

import org.jooq.Configuration;
import org.jooq.impl.DAOImpl;

/**
 * Unlike the other DAOs here, the key type is Integer, so lookups by key are type-checked.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class SchemaVersionDao extends DAOImpl<SchemaVersionRecord, SchemaVersion, Integer> {

	/**
	 * Create a new SchemaVersionDao without any configuration
	 */
    public SchemaVersionDao() {
        // Queries need a Configuration; set one with setConfiguration before use.
        super(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION, SchemaVersion.class);
    }

    /**
     * Create a new SchemaVersionDao with an attached configuration
     */
    public SchemaVersionDao(Configuration configuration) {
        super(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION, SchemaVersion.class, configuration);
    }

    // The key is installed_rank, not an id column, so delete and exists on a POJO match by rank.
    @Override
    protected Integer getId(SchemaVersion object) {
        return object.getInstalledRank();
    }

    /**
     * Fetch records that have <code>installed_rank IN (values)</code>
     */
    public List<SchemaVersion> fetchByInstalledRank(Integer... values) {
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.INSTALLED_RANK, values);
    }

    /**
     * Fetch a unique record that has <code>installed_rank = value</code>
     */
    public SchemaVersion fetchOneByInstalledRank(Integer value) {
        // Returns null when no row has this rank; a second matching row throws instead of
        // returning either.
        return fetchOne(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.INSTALLED_RANK, value);
    }

    /**
     * Fetch records that have <code>version IN (values)</code>
     */
    public List<SchemaVersion> fetchByVersion(String... values) {
        // Version is a String, so matching is textual: "1.0" and "1" are different values.
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.VERSION, values);
    }

    /**
     * Fetch records that have <code>description IN (values)</code>
     */
    public List<SchemaVersion> fetchByDescription(String... values) {
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.DESCRIPTION, values);
    }

    /**
     * Fetch records that have <code>type IN (values)</code>
     */
    public List<SchemaVersion> fetchByType(String... values) {
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.TYPE, values);
    }

    /**
     * Fetch records that have <code>script IN (values)</code>
     */
    public List<SchemaVersion> fetchByScript(String... values) {
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.SCRIPT, values);
    }

    /**
     * Fetch records that have <code>checksum IN (values)</code>
     */
    public List<SchemaVersion> fetchByChecksum(Integer... values) {
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.CHECKSUM, values);
    }

    /**
     * Fetch records that have <code>installed_by IN (values)</code>
     */
    public List<SchemaVersion> fetchByInstalledBy(String... values) {
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.INSTALLED_BY, values);
    }

    /**
     * Fetch records that have <code>installed_on IN (values)</code>
     */
    public List<SchemaVersion> fetchByInstalledOn(String... values) {
        // installed_on is typed as String here, so the argument must equal the stored text exactly
        // rather than be a Timestamp.
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.INSTALLED_ON, values);
    }

    /**
     * Fetch records that have <code>execution_time IN (values)</code>
     */
    public List<SchemaVersion> fetchByExecutionTime(Integer... values) {
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.EXECUTION_TIME, values);
    }

    /**
     * Fetch records that have <code>success IN (values)</code>
     */
    public List<SchemaVersion> fetchBySuccess(Boolean... values) {
        // A null argument matches no row, including rows whose success is NULL.
        return fetch(ipc.sven.db.tables.SchemaVersion.SCHEMA_VERSION.SUCCESS, values);
    }
}
