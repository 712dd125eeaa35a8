/*
 * Holds one process-wide Application whose id and name come from the database row named
 * ORCHID_FUSION. getInstance queries on its first call, caches the result in a static field and
 * returns that cached object afterwards. setInstance replaces the cache, and setting it to null
 * makes the next getInstance query again. A missing row or a database error raises
 * InitializationException and leaves nothing cached.
 */
package ipc.sven;

import ipc.sven.data.ConnectionManager;

import java.sql.SQLException;
import java.util.UUID;

import org.jooq.SQLDialect;
import org.jooq.impl.DSL;

public class Application {
    private static Application INSTANCE;
    private UUID _id;
    private String _name;

    private Application() {
        // Singleton only
    }

    public static void setInstance(Application value) {
        INSTANCE = value;
    }

    public static Application getInstance() {
        if (INSTANCE == null) {
            ipc.sven.db.tables.pojos.Application result = null;
            try {
                // limit(0, 1) keeps only the first matching row, so fetchOneInto gets at most one
                // record and returns null when none match.
                result = DSL.using(new ConnectionManager().getConnection(), SQLDialect.SQLITE)
                .select()
                .from(ipc.sven.db.tables.Application.APPLICATION)
                .where(ipc.sven.db.tables.Application.APPLICATION.NAME.equal("ORCHID_FUSION"))
                .limit(0, 1)
                .fetchOneInto(ipc.sven.db.tables.pojos.Application.class);
                if (result == null) {
                    throw new InitializationException("Could not determine application id");
                }
                INSTANCE = new Application();
                // The stored id is turned to text and parsed, so the column must hold a UUID in
                // its standard text form or fromString throws.
                INSTANCE._id = UUID.fromString(result.getId().toString());
                INSTANCE._name = result.getName();
            } catch (SQLException e) {
                // SQLExceptions from the connection or query are mapped to this exception, as is a
                // missing row above; nothing is cached then.
                throw new InitializationException("Could not determine application id");
            }
        }
        return INSTANCE;
    }

    public UUID getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }
}
