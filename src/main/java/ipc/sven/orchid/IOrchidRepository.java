/*
 * Declares storage operations for Orchid records: adding returns the new record's UUID, lookup is
 * by id, and remove and update signal through exceptions when zero or several records change.
 * Paged queries take a count and an offset, with an optional jOOQ specification to filter.
 */
package ipc.sven.orchid;

import ipc.sven.data.IJooqSpecification;
import ipc.sven.data.MultipleRecordsAffectedException;
import ipc.sven.data.NoRecordsAffectedException;
import ipc.sven.db.tables.pojos.Orchid;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public interface IOrchidRepository {
    UUID addOrchid(Orchid orchid) throws NoRecordsAffectedException;

    Orchid getOrchid(UUID id);

    void removeOrchid(Orchid orchid) throws SQLException, NoRecordsAffectedException, MultipleRecordsAffectedException;

    void updateOrchid(Orchid orchid) throws SQLException, NoRecordsAffectedException, MultipleRecordsAffectedException;

    List<Orchid> query(int take, int skip);

    List<Orchid> query(int take, int skip, IJooqSpecification specification);
}
