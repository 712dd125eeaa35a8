package ipc.sven.data;

import ipc.sven.utility.PropertiesProvider;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectionManager implements IConnectionManager {

    private String _url;

    /**
     * The url is handed to DriverManager unchanged.
     */
    public ConnectionManager(String url) {
        _url = url;
    }

    /**
     * Builds a SQLite JDBC url from the configured database file.
     */
    public ConnectionManager() {
        PropertiesProvider pp = new PropertiesProvider();
        String databaseFile = pp.getDatabaseFile();
        _url = "jdbc:sqlite:" + databaseFile;
    }

    /**
     * SQLite enforces foreign keys only on connections that enable them. Each new connection
     * therefore turns them on before use, and is closed again when that fails. Every call opens a
     * new connection.
     */
    @Override
    public Connection getConnection() throws SQLException{
        Connection connection = DriverManager.getConnection(_url);
        try (Statement stmt = connection.createStatement()) {
            stmt.execute("PRAGMA foreign_keys=ON");
        } catch (SQLException ex) {
            connection.close();
            throw ex;
        }
        return connection;
    }
}
