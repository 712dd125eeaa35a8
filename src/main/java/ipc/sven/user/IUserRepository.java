/*
 * Contract for storing User rows and reading them by id or username, with paged queries that can
 * be filtered by a specification. Add signals a zero-row outcome through a checked exception.
 * Remove and update signal both zero-row and many-row outcomes the same way.
 */
package ipc.sven.user;

import ipc.sven.data.IJooqSpecification;
import ipc.sven.data.MultipleRecordsAffectedException;
import ipc.sven.data.NoRecordsAffectedException;
import ipc.sven.db.tables.pojos.User;

import java.util.List;
import java.util.UUID;

public interface IUserRepository {
    UUID addUser(User user) throws NoRecordsAffectedException;
    User getUser(UUID userId);
    User getUser(String username);
    void removeUser(User user) throws NoRecordsAffectedException, MultipleRecordsAffectedException;
    void updateUser(User user) throws NoRecordsAffectedException, MultipleRecordsAffectedException;
    List<User> query(int amount, int offset, IJooqSpecification spec);
    List<User> query(int amount, int offset);
}
