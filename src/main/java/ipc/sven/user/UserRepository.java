/*
 * Creates, reads, updates, deletes and pages User rows in SQLite through jOOQ, with every
 * statement run on the one Connection given to the constructor. Inserts and updates take their
 * times from the database's current timestamp. The two getUser lookups turn any exception into
 * null, and removeUser logs then rethrows. addUser and updateUser wrap DataAccessException in
 * FusionDataException. Row-count checks turn zero or several affected rows into checked
 * exceptions.
 */
package ipc.sven.user;

import ipc.sven.FusionDataException;
import ipc.sven.data.IJooqSpecification;
import ipc.sven.data.MultipleRecordsAffectedException;
import ipc.sven.data.NoRecordsAffectedException;
import ipc.sven.db.tables.User;

import java.sql.Connection;
import java.util.List;
import java.util.UUID;

import org.jooq.SQLDialect;
import org.jooq.UpdateSetMoreStep;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserRepository implements IUserRepository {

    static final Logger logger = LoggerFactory.getLogger(UserRepository.class);
    /**
     * Shared by every method. The class never commits or closes it.
     */
    private Connection _connection;

    public UserRepository(Connection connection) {
        this._connection = connection;
    }

    @Override
    public UUID addUser(ipc.sven.db.tables.pojos.User user) throws NoRecordsAffectedException  {
        try {
            // The caller's User is changed in place: if it had no id, it now carries the generated
            // UUID, which is the same value that is inserted and returned.
            user.setId(user.getId() != null ? user.getId() : UUID.randomUUID());

            // CREATEDON and LASTUPDATEDON are set from the database clock, so the user's own
            // values for them are ignored.
            int inserted = DSL.using(_connection, SQLDialect.SQLITE)
                    .insertInto(User.USER)
                        .set(User.USER.ID, user.getId())
                        .set(User.USER.CREATEDBY, user.getCreatedby())
                        .set(User.USER.CREATEDON, DSL.currentTimestamp())
                        .set(User.USER.LASTUPDATEDBY, user.getLastupdatedby())
                        .set(User.USER.LASTUPDATEDON, DSL.currentTimestamp())
                        .set(User.USER.USERNAME, user.getUsername())
                        .set(User.USER.EMAILADDRESS, user.getEmailaddress())
                        .set(User.USER.ROLE, user.getRole())
                        .set(User.USER.PASSWORD, user.getPassword())
                        .set(User.USER.SALT, user.getSalt())
                        .set(User.USER.ISENABLED, user.getIsenabled())
                    .execute();

            // SQLite gives no RETURNING values back, so the id is the one stored from the User object.
            if (inserted == 0) {
                throw new NoRecordsAffectedException();
            }
            // Turns the stored id back into a UUID through its string form.
            return UUID.fromString(user.getId().toString());
        } catch (DataAccessException ex) {
            throw new FusionDataException(ex);
        }
    }

    @Override
    public ipc.sven.db.tables.pojos.User getUser(UUID userId) {
        try {
            // Any exception, not only a jOOQ failure, makes this return null, the same result as
            // when no row matches. limit(0, 1) keeps fetchOneInto from failing if several rows
            // share the id.
            return DSL.using(_connection, SQLDialect.SQLITE)
                    .select()
                    .from(User.USER)
                    .where(User.USER.ID.equal(userId))
                    .limit(0, 1)
                    .fetchOneInto(ipc.sven.db.tables.pojos.User.class);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public ipc.sven.db.tables.pojos.User getUser(String username) {
        try {
            // Exact-match lookup by username. With limit(0, 1) only one of several rows sharing a
            // username is returned, in the order SQLite yields them. Errors give null, as in the
            // id lookup.
            return DSL.using(_connection, SQLDialect.SQLITE)
                    .select()
                    .from(User.USER)
                    .where(User.USER.USERNAME.equal(username))
                    .limit(0, 1)
                    .fetchOneInto(ipc.sven.db.tables.pojos.User.class);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void removeUser(ipc.sven.db.tables.pojos.User user) throws NoRecordsAffectedException, MultipleRecordsAffectedException {
        try {
            // A null id matches no row and ends in NoRecordsAffectedException. When that exception
            // is thrown, the rows have already been removed on the connection.
            int deleted = DSL.using(_connection, SQLDialect.SQLITE)
                    .deleteFrom(User.USER)
                    .where(User.USER.ID.equal(user.getId()))
                    .execute();
            if (deleted == 0) {
                throw new NoRecordsAffectedException();
            }
            else if (deleted > 1) {
                throw new MultipleRecordsAffectedException();
            }
        } catch (Exception ex) {
            // Every failure is logged, including the two row-count exceptions. The rethrow keeps
            // the original type, so a DataAccessException leaves this method unwrapped.
            logger.error(ex.toString());
            throw ex;
        }
    }

    @Override
    public void updateUser(ipc.sven.db.tables.pojos.User user) throws NoRecordsAffectedException, MultipleRecordsAffectedException {
        try
        {
            // LASTUPDATEDBY is always written, even as null. ID, CREATEDBY and CREATEDON are never
            // changed.
            UpdateSetMoreStep q = DSL.using(_connection, SQLDialect.SQLITE)
                    .update(User.USER)
                    .set(User.USER.LASTUPDATEDBY, user.getLastupdatedby())
                    .set(User.USER.LASTUPDATEDON, DSL.currentTimestamp());

            // Null fields are skipped and keep their stored values. For example, a user with only
            // id and password set changes just the password, LASTUPDATEDBY and LASTUPDATEDON.
            if (user.getUsername() != null)
                q = q.set(User.USER.USERNAME, user.getUsername());
            if (user.getEmailaddress() != null)
                q = q.set(User.USER.EMAILADDRESS, user.getEmailaddress());
            if (user.getRole() != null)
                q = q.set(User.USER.ROLE, user.getRole());
            if (user.getPassword() != null)
                q = q.set(User.USER.PASSWORD, user.getPassword());
            if (user.getSalt() != null)
                q = q.set(User.USER.SALT, user.getSalt());
            if (user.getIsenabled() != null)
                q = q.set(User.USER.ISENABLED, user.getIsenabled());

            // The update matches on id. The checks below run inside the try, but the row-count
            // exceptions are not DataAccessException, so they leave the method unwrapped.
            int updatedRecords = q.where(User.USER.ID.eq(user.getId())).execute();
            if (updatedRecords == 0) {
                throw new NoRecordsAffectedException();
            }
            else if (updatedRecords > 1) {
                throw new MultipleRecordsAffectedException();
            }
        } catch (DataAccessException ex) {
            throw new FusionDataException(ex);
        }
    }

    @Override
    public List<ipc.sven.db.tables.pojos.User> query(int amount, int offset) {
        // Skips offset rows and returns at most amount. For example, amount 10 with offset 0 gives
        // the first ten rows. No ordering is applied.
        return DSL.using(this._connection, SQLDialect.SQLITE)
                .select()
                .from(User.USER)
                .limit(offset, amount)
                .fetchInto(ipc.sven.db.tables.pojos.User.class);
    }

    @Override
    public List<ipc.sven.db.tables.pojos.User> query(int amount, int offset, IJooqSpecification spec) {
        // Filters by the specification's condition before the same offset and amount paging is
        // applied.
        return DSL.using(this._connection, SQLDialect.SQLITE)
                .select()
                .from(User.USER)
                .where(spec.toCondition())
                .limit(offset, amount)
                .fetchInto(ipc.sven.db.tables.pojos.User.class);
    }
}
