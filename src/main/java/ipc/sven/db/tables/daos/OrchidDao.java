package ipc.sven.db.tables.daos;

import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.db.tables.records.OrchidRecord;

import java.sql.Timestamp;
import java.util.List;

import org.jooq.Configuration;
import org.jooq.impl.DAOImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class OrchidDao extends DAOImpl<OrchidRecord, Orchid, Object> {

	/**
	 * Create a new OrchidDao without any configuration
	 */
    public OrchidDao() {
        // No configuration is attached, so setConfiguration must be called before any fetch.
        super(ipc.sven.db.tables.Orchid.ORCHID, Orchid.class);
    }

    /**
     * Create a new OrchidDao with an attached configuration
     */
    public OrchidDao(Configuration configuration) {
        super(ipc.sven.db.tables.Orchid.ORCHID, Orchid.class, configuration);
    }

    // Deletes and existence checks on a POJO key off this value, so it must stay the primary key.
    @Override
    protected Object getId(Orchid object) {
        return object.getId();
    }

    /**
     * Fetch records that have <code>id IN (values)</code>
     */
    public List<Orchid> fetchById(Object... values) {
        // Calling with no arguments gives an empty list; duplicate values still return each row
        // once.
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.ID, values);
    }

    /**
     * Fetch a unique record that has <code>id = value</code>
     */
    public Orchid fetchOneById(Object value) {
        // Returns null when nothing matches; more than one matching row throws rather than
        // choosing.
        return fetchOne(ipc.sven.db.tables.Orchid.ORCHID.ID, value);
    }

    /**
     * Fetch records that have <code>name IN (values)</code>
     */
    public List<Orchid> fetchByName(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.NAME, values);
    }

    /**
     * Fetch records that have <code>uri IN (values)</code>
     */
    public List<Orchid> fetchByUri(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.URI, values);
    }

    /**
     * Fetch records that have <code>isavailable IN (values)</code>
     */
    public List<Orchid> fetchByIsavailable(Integer... values) {
        // The column is an Integer, not a Boolean, so values must be passed in their stored
        // numeric form.
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.ISAVAILABLE, values);
    }

    /**
     * Fetch records that have <code>lastavailable IN (values)</code>
     */
    public List<Orchid> fetchByLastavailable(Timestamp... values) {
        // Only an exact instant matches; rows whose timestamp is NULL are never returned, even for
        // a null argument.
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.LASTAVAILABLE, values);
    }

    /**
     * Fetch records that have <code>lastchecked IN (values)</code>
     */
    public List<Orchid> fetchByLastchecked(Timestamp... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.LASTCHECKED, values);
    }

    /**
     * Fetch records that have <code>failurereason IN (values)</code>
     */
    public List<Orchid> fetchByFailurereason(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.FAILUREREASON, values);
    }

    /**
     * Fetch records that have <code>version IN (values)</code>
     */
    public List<Orchid> fetchByVersion(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.VERSION, values);
    }

    /**
     * Fetch records that have <code>sharedsecret IN (values)</code>
     */
    public List<Orchid> fetchBySharedsecret(String... values) {
        // Compares the stored text as is; the arguments are not transformed before the query.
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.SHAREDSECRET, values);
    }

    /**
     * Fetch records that have <code>createdon IN (values)</code>
     */
    public List<Orchid> fetchByCreatedon(Timestamp... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.CREATEDON, values);
    }

    /**
     * Fetch records that have <code>createdby IN (values)</code>
     */
    public List<Orchid> fetchByCreatedby(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.CREATEDBY, values);
    }

    /**
     * Fetch records that have <code>lastupdatedon IN (values)</code>
     */
    public List<Orchid> fetchByLastupdatedon(Timestamp... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.LASTUPDATEDON, values);
    }

    /**
     * Fetch records that have <code>lastupdatedby IN (values)</code>
     */
    public List<Orchid> fetchByLastupdatedby(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.LASTUPDATEDBY, values);
    }

    /**
     * Fetch records that have <code>rtspport IN (values)</code>
     */
    public List<Orchid> fetchByRtspport(Integer... values) {
        // Port values are Integers; a null argument matches nothing because SQL IN never equals
        // NULL.
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.RTSPPORT, values);
    }

    /**
     * Fetch records that have <code>rtspprotocol IN (values)</code>
     */
    public List<Orchid> fetchByRtspprotocol(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.RTSPPROTOCOL, values);
    }

    /**
     * Fetch records that have <code>environment IN (values)</code>
     */
    public List<Orchid> fetchByEnvironment(String... values) {
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.ENVIRONMENT, values);
    }

    /**
     * Fetch records that have <code>timeoffset IN (values)</code>
     */
    public List<Orchid> fetchByTimeoffset(Long... values) {
        // The values are Long, and a plain int literal does not box to Long, so pass 5L rather
        // than 5.
        return fetch(ipc.sven.db.tables.Orchid.ORCHID.TIMEOFFSET, values);
    }
}
