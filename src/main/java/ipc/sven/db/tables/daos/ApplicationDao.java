package ipc.sven.db.tables.daos;

import ipc.sven.db.tables.pojos.Application;
import ipc.sven.db.tables.records.ApplicationRecord;

import java.util.List;

import org.jooq.Configuration;
import org.jooq.impl.DAOImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ApplicationDao extends DAOImpl<ApplicationRecord, Application, Object> {

	/**
	 * Create a new ApplicationDao without any configuration
	 */
    public ApplicationDao() {
        super(ipc.sven.db.tables.Application.APPLICATION, Application.class);
    }

    /**
     * Create a new ApplicationDao with an attached configuration
     */
    public ApplicationDao(Configuration configuration) {
        super(ipc.sven.db.tables.Application.APPLICATION, Application.class, configuration);
    }

    // DAOImpl deletes and existence checks on a whole POJO use this value as the key, so it must
    // keep returning the primary key column.
    @Override
    protected Object getId(Application object) {
        return object.getId();
    }

    /**
     * Fetch records that have <code>id IN (values)</code>
     */
    public List<Application> fetchById(Object... values) {
        // The key type is Object, so any argument compiles here; calling with no arguments yields
        // an empty list.
        return fetch(ipc.sven.db.tables.Application.APPLICATION.ID, values);
    }

    /**
     * Fetch a unique record that has <code>id = value</code>
     */
    public Application fetchOneById(Object value) {
        return fetchOne(ipc.sven.db.tables.Application.APPLICATION.ID, value);
    }

    /**
     * Fetch records that have <code>name IN (values)</code>
     */
    public List<Application> fetchByName(String... values) {
        return fetch(ipc.sven.db.tables.Application.APPLICATION.NAME, values);
    }
}
