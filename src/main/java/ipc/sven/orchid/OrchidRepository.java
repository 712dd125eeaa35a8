/*
 * Creates, reads, updates, deletes and pages Orchid rows in a SQLite table through jOOQ. Every
 * statement is built with DSL.using on the one Connection passed to the constructor. Inserts and
 * updates stamp times with the database's current timestamp, not a Java clock. Add, update and
 * delete check the affected-row count and turn zero or several rows into checked exceptions.
 * addOrchid, getOrchid and updateOrchid wrap jOOQ's DataAccessException in FusionDataException,
 * while removeOrchid and both query methods let it through unchanged. The class neither commits
 * nor closes the connection.
 */
package ipc.sven.orchid;

import ipc.sven.FusionDataException;
import ipc.sven.data.IJooqSpecification;
import ipc.sven.data.MultipleRecordsAffectedException;
import ipc.sven.data.NoRecordsAffectedException;
import ipc.sven.db.tables.pojos.Orchid;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import org.jooq.SQLDialect;
import org.jooq.UpdateSetMoreStep;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrchidRepository implements IOrchidRepository {

    static final Logger logger = LoggerFactory.getLogger(OrchidRepository.class);
    /**
     * Shared by every method; all statements run on this connection and its transaction state.
     */
    private Connection _connection;

    public OrchidRepository(Connection connection) {
        this._connection = connection;
    }

    @Override
    public UUID addOrchid(Orchid orchid) throws NoRecordsAffectedException  {
        try {
            // A caller-supplied id is kept; otherwise a random UUID is used. The orchid object is
            // not given the generated id, so the caller learns it only from the return value.
            Object id = orchid.getId() == null ? UUID.randomUUID() : orchid.getId();
            // CREATEDON and LASTUPDATEDON come from the database's CURRENT_TIMESTAMP, so any
            // values in the orchid for those two fields are ignored.
            int inserted = DSL.using(_connection, SQLDialect.SQLITE)
                    .insertInto(ipc.sven.db.tables.Orchid.ORCHID)
                    .set(ipc.sven.db.tables.Orchid.ORCHID.ID, id)
                    .set(ipc.sven.db.tables.Orchid.ORCHID.CREATEDBY, orchid.getCreatedby())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.CREATEDON, DSL.currentTimestamp())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.LASTUPDATEDBY, orchid.getLastupdatedby())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.LASTUPDATEDON, DSL.currentTimestamp())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.NAME, orchid.getName())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.URI, orchid.getUri())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.ISAVAILABLE, orchid.getIsavailable())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.VERSION, orchid.getVersion())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.LASTAVAILABLE, orchid.getLastavailable())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.LASTCHECKED, orchid.getLastchecked())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.SHAREDSECRET, orchid.getSharedsecret())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.FAILUREREASON, orchid.getFailurereason())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.RTSPPORT, orchid.getRtspport())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.RTSPPROTOCOL, orchid.getRtspprotocol())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.ENVIRONMENT, orchid.getEnvironment())
                    .set(ipc.sven.db.tables.Orchid.ORCHID.TIMEOFFSET, orchid.getTimeoffset())
                    .execute();

            // SQLite gives no RETURNING values back, so the id is the one stored above.
            if (inserted == 0) {
                throw new NoRecordsAffectedException();
            }
            // Converts the Object-typed id back to a UUID by going through its string form.
            return UUID.fromString(id.toString());
        } catch (DataAccessException ex) {
            // Only jOOQ's runtime failure is wrapped; the NoRecordsAffectedException thrown above
            // is not a DataAccessException and passes through as is.
            throw new FusionDataException(ex);
        }
    }

    @Override
    public Orchid getOrchid(UUID orchidId) {
        try {
            // limit(0, 1) keeps fetchOneInto from throwing when several rows share the id. A
            // missing row yields null; a failed query throws.
            return DSL.using(_connection, SQLDialect.SQLITE)
                    .select()
                    .from(ipc.sven.db.tables.Orchid.ORCHID)
                    .where(ipc.sven.db.tables.Orchid.ORCHID.ID.equal(orchidId))
                    .limit(0, 1)
                    .fetchOneInto(Orchid.class);
        } catch (DataAccessException ex) {
            throw new FusionDataException(ex);
        }
    }

    @Override
    public void removeOrchid(Orchid orchid) throws SQLException, NoRecordsAffectedException, MultipleRecordsAffectedException {
        // Matches on id alone, so a null id deletes nothing and leads to
        // NoRecordsAffectedException. A DataAccessException is not wrapped here.
        int deleted = DSL.using(_connection, SQLDialect.SQLITE)
                .deleteFrom(ipc.sven.db.tables.Orchid.ORCHID)
                .where(ipc.sven.db.tables.Orchid.ORCHID.ID.equal(orchid.getId()))
                .execute();
        if (deleted <= 0) {
            throw new NoRecordsAffectedException();
        }
        else if (deleted > 1) {
            // The count is checked after execute, so the matching rows have already been deleted
            // on the connection when this is thrown.
            throw new MultipleRecordsAffectedException();
        }
    }

    @Override
    public void updateOrchid(Orchid orchid) throws SQLException, NoRecordsAffectedException, MultipleRecordsAffectedException {
        // LASTUPDATEDBY is always written, even when it is null, and LASTUPDATEDON always gets the
        // database time. CREATEDBY and CREATEDON are never touched by an update.
        UpdateSetMoreStep q = DSL.using(_connection, SQLDialect.SQLITE)
                .update(ipc.sven.db.tables.Orchid.ORCHID)
                .set(ipc.sven.db.tables.Orchid.ORCHID.LASTUPDATEDBY, orchid.getLastupdatedby())
                .set(ipc.sven.db.tables.Orchid.ORCHID.LASTUPDATEDON, DSL.currentTimestamp());

        // Each optional column is set only when its field is non-null, so null means "leave as
        // stored" and none of these columns can be cleared to null here.
        if (orchid.getSharedsecret() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.SHAREDSECRET, orchid.getSharedsecret());
        if (orchid.getName() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.NAME, orchid.getName());
        if (orchid.getUri() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.URI, orchid.getUri());
        if (orchid.getIsavailable() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.ISAVAILABLE, orchid.getIsavailable());
        if (orchid.getVersion() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.VERSION, orchid.getVersion());
        if (orchid.getLastavailable() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.LASTAVAILABLE, orchid.getLastavailable());
        if (orchid.getLastchecked() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.LASTCHECKED, orchid.getLastchecked());
        if (orchid.getRtspport() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.RTSPPORT, orchid.getRtspport());
        if (orchid.getRtspprotocol() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.RTSPPROTOCOL, orchid.getRtspprotocol());
        if (orchid.getEnvironment() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.ENVIRONMENT, orchid.getEnvironment());
        if (orchid.getTimeoffset() != null)
            q = q.set(ipc.sven.db.tables.Orchid.ORCHID.TIMEOFFSET, orchid.getTimeoffset());

        // FAILUREREASON is set unconditionally, so a null clears it. For example, an orchid
        // holding only id and name updates the name, nulls the failure reason and leaves the URI,
        // port and other optional columns unchanged.
        q = q.set(ipc.sven.db.tables.Orchid.ORCHID.FAILUREREASON, orchid.getFailurereason());
        int updatedRecords = 0;
        try {
            // Only the execute call sits inside the try, so the row-count exceptions below are
            // thrown unwrapped.
            updatedRecords = q.where(ipc.sven.db.tables.Orchid.ORCHID.ID.eq(orchid.getId())).execute();
        } catch (DataAccessException ex) {
            throw new FusionDataException(ex);
        }
        if (updatedRecords == 0) {
            throw new NoRecordsAffectedException();
        }
        else if (updatedRecords > 1) {
            throw new MultipleRecordsAffectedException();
        }
    }

    @Override
    public List<Orchid> query(int amount, int offset) {
        // limit(offset, amount) skips offset rows and returns at most amount. For example, amount
        // 20 with offset 40 gives rows 41 to 60. No ORDER BY is applied, so pages follow whatever
        // order SQLite returns.
        return DSL.using(this._connection, SQLDialect.SQLITE)
                .select()
                .from(ipc.sven.db.tables.Orchid.ORCHID)
                .limit(offset, amount)
                .fetchInto(Orchid.class);
    }

    @Override
    public List<Orchid> query(int amount, int offset, IJooqSpecification spec) {
        // Same paging as the method above, applied after the specification's condition filters the
        // rows.
        return DSL.using(this._connection, SQLDialect.SQLITE)
                .select()
                .from(ipc.sven.db.tables.Orchid.ORCHID)
                .where(spec.toCondition())
                .limit(offset, amount)
                .fetchInto(Orchid.class);
    }
}
