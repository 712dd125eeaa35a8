/*
 * Supplies JDBC connections; ConnectionManager opens a new one on every call.
 */
package ipc.sven.data;

import java.sql.Connection;
import java.sql.SQLException;

public interface IConnectionManager {
    public Connection getConnection() throws SQLException;
}
