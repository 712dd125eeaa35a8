package ipc.sven.db.tables.daos;

import ipc.sven.db.tables.pojos.User;
import ipc.sven.db.tables.records.UserRecord;

import java.sql.Timestamp;
import java.util.List;

import org.jooq.Configuration;
import org.jooq.impl.DAOImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class UserDao extends DAOImpl<UserRecord, User, Object> {

	/**
	 * Create a new UserDao without any configuration
	 */
    public UserDao() {
        // With no Configuration attached, no fetch can run until setConfiguration is called.
        super(ipc.sven.db.tables.User.USER, User.class);
    }

    /**
     * Create a new UserDao with an attached configuration
     */
    public UserDao(Configuration configuration) {
        super(ipc.sven.db.tables.User.USER, User.class, configuration);
    }

    // Deletes and existence checks for a POJO use this value as the key, so it must return the
    // primary key.
    @Override
    protected Object getId(User object) {
        return object.getId();
    }

    /**
     * Fetch records that have <code>id IN (values)</code>
     */
    public List<User> fetchById(Object... values) {
        // The Object key type means there is no compile-time check on the argument type.
        return fetch(ipc.sven.db.tables.User.USER.ID, values);
    }

    /**
     * Fetch a unique record that has <code>id = value</code>
     */
    public User fetchOneById(Object value) {
        // Returns null when no user has this id; more than one match throws.
        return fetchOne(ipc.sven.db.tables.User.USER.ID, value);
    }

    /**
     * Fetch records that have <code>username IN (values)</code>
     */
    public List<User> fetchByUsername(String... values) {
        return fetch(ipc.sven.db.tables.User.USER.USERNAME, values);
    }

    /**
     * Fetch records that have <code>emailaddress IN (values)</code>
     */
    public List<User> fetchByEmailaddress(String... values) {
        return fetch(ipc.sven.db.tables.User.USER.EMAILADDRESS, values);
    }

    /**
     * Fetch records that have <code>role IN (values)</code>
     */
    public List<User> fetchByRole(String... values) {
        return fetch(ipc.sven.db.tables.User.USER.ROLE, values);
    }

    /**
     * Fetch records that have <code>password IN (values)</code>
     */
    public List<User> fetchByPassword(String... values) {
        // Matches the stored text exactly; nothing here hashes or otherwise transforms the
        // arguments.
        return fetch(ipc.sven.db.tables.User.USER.PASSWORD, values);
    }

    /**
     * Fetch records that have <code>salt IN (values)</code>
     */
    public List<User> fetchBySalt(String... values) {
        return fetch(ipc.sven.db.tables.User.USER.SALT, values);
    }

    /**
     * Fetch records that have <code>isenabled IN (values)</code>
     */
    public List<User> fetchByIsenabled(Integer... values) {
        // This is an Integer column, not a Boolean, so values must be passed in their stored
        // numeric form.
        return fetch(ipc.sven.db.tables.User.USER.ISENABLED, values);
    }

    /**
     * Fetch records that have <code>createdon IN (values)</code>
     */
    public List<User> fetchByCreatedon(Timestamp... values) {
        // Only an exact instant matches, so a range of creation times needs another query.
        return fetch(ipc.sven.db.tables.User.USER.CREATEDON, values);
    }

    /**
     * Fetch records that have <code>createdby IN (values)</code>
     */
    public List<User> fetchByCreatedby(String... values) {
        return fetch(ipc.sven.db.tables.User.USER.CREATEDBY, values);
    }

    /**
     * Fetch records that have <code>lastupdatedon IN (values)</code>
     */
    public List<User> fetchByLastupdatedon(Timestamp... values) {
        return fetch(ipc.sven.db.tables.User.USER.LASTUPDATEDON, values);
    }

    /**
     * Fetch records that have <code>lastupdatedby IN (values)</code>
     */
    public List<User> fetchByLastupdatedby(String... values) {
        return fetch(ipc.sven.db.tables.User.USER.LASTUPDATEDBY, values);
    }
}
