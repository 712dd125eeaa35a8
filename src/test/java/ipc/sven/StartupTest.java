/*
 * Checks start-up against the server TestServer starts once: the migrated schema and application
 * row, a repeated and a failing migration, default settings, the admin password taken from the
 * settings file, and the ping call. Tests that change shared state restore it in finally.
 */
package ipc.sven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static ipc.sven.TestServer.flyway;

import ipc.sven.data.ConnectionManager;
import ipc.sven.utility.ConfigProvider;
import ipc.sven.utility.PropertiesProvider;

import java.io.InputStream;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartupTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void migrationMakesTheSchemaAndAgainStartsCleanlyOnTheSameFile() {
        // The application read at start-up must carry this name and an id in UUID form.
        Application application = Application.getInstance();
        assertEquals("ORCHID_FUSION", application.getName());
        assertNotNull(UUID.fromString(application.getId().toString()));

        // A second start on the same file has nothing left to migrate and goes on.
        String databaseFile = new PropertiesProvider().getDatabaseFile();
        assertTrue(new Initializer().initialize(new ITask[] { new DbMigrator(flyway(databaseFile)) }));
        // One migration is recorded after both runs, so the second run added nothing.
        assertEquals(1, flyway(databaseFile).info().applied().length);
    }

    @Test
    public void withoutItsRowTheApplicationIsNotDeterminedAndNotCached() throws Exception {
        Application application = Application.getInstance();
        try (Connection connection = new ConnectionManager().getConnection()) {
            connection.createStatement().execute("DELETE FROM application");
            try {
                // Clearing the cached instance forces the next getInstance to read the now empty
                // table.
                Application.setInstance(null);
                assertThrows(InitializationException.class, Application::getInstance);
                // A second call must throw too, showing the failure was not cached as a result.
                assertThrows(InitializationException.class, Application::getInstance);
            } finally {
                // Restores the row and the instance whatever the assertions did, since later tests
                // read them.
                PreparedStatement restore = connection.prepareStatement("INSERT INTO application (ID, Name) VALUES (?, ?)");
                restore.setString(1, application.getId().toString());
                restore.setString(2, application.getName());
                restore.execute();
                Application.setInstance(application);
            }
        }
    }

    @Test
    public void withoutASettingsFileEverySettingHasItsDefault() {
        PropertiesProvider defaults = new PropertiesProvider(new ConfigProvider() {
            @Override
            public InputStream getConfigStream() {
                // Null means no settings file is found.
                return null;
            }
        });
        assertEquals("fusion.sqlite", defaults.getDatabaseFile());
    }

    @Test
    public void aFailedMigrationStopsStartUp() {
        // The folder does not exist, so SQLite cannot create the file and migration fails;
        // initialize must then answer false rather than throw.
        ITask[] tasks = { new DbMigrator(flyway("target/no-such-folder/fusion.sqlite")) };
        assertFalse(new Initializer().initialize(tasks));
    }

    @Test
    public void newPasswordLetsAdminLogInAndIsClearedFromTheSettings() throws Exception {
        assertNotNull(TestServer.login("admin", TestServer.ADMIN_PASSWORD));
        // The one-time password must be gone from the settings file after start-up.
        assertFalse(new String(Files.readAllBytes(TestServer.settingsFile())).contains("new.password"));
    }

    @Test
    public void pingAnswersPong() throws Exception {
        HttpResponse<String> response = TestServer.call("GET", "/ping", null, null);
        assertEquals(200, response.statusCode());
        assertEquals("pong!", response.body());
    }
}
