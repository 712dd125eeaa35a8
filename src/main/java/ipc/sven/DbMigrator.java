package ipc.sven;

import org.flywaydb.core.Flyway;
import org.flywaydb.core.api.FlywayException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Brings the database to the newest schema with the migrations under db/migration. A failed
 * migration stops start-up.
 */
public class DbMigrator implements ITask {
    final static Logger logger = LoggerFactory.getLogger(DbMigrator.class);
    private Flyway _flyway;

    public DbMigrator(Flyway flyway) {
        _flyway = flyway;
    }

    @Override
    public boolean Execute() {
        try {
            int applied = _flyway.migrate();
            logger.info("Applied {} database migration(s)", applied);
            return true;
        } catch (FlywayException e) {
            logger.error("Could not migrate the database", e);
            throw new InitializationException("Could not migrate the database: " + e.getMessage());
        }
    }
}
