package ipc.sven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ipc.sven.TestServer.flyway;

import ipc.sven.utility.PropertiesProvider;

import java.net.http.HttpResponse;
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
        Application application = Application.getInstance();
        assertEquals("ORCHID_FUSION", application.getName());
        assertNotNull(UUID.fromString(application.getId().toString()));

        // A second start on the same file has nothing left to migrate and goes on.
        String databaseFile = new PropertiesProvider().getDatabaseFile();
        assertTrue(new Initializer().initialize(new ITask[] { new DbMigrator(flyway(databaseFile)) }));
        assertEquals(1, flyway(databaseFile).info().applied().length);
    }

    @Test
    public void aFailedMigrationStopsStartUp() {
        ITask[] tasks = { new DbMigrator(flyway("target/no-such-folder/fusion.sqlite")) };
        assertFalse(new Initializer().initialize(tasks));
    }

    @Test
    public void newPasswordLetsAdminLogInAndIsClearedFromTheSettings() throws Exception {
        assertNotNull(TestServer.login("admin", TestServer.ADMIN_PASSWORD));
        assertFalse(new String(Files.readAllBytes(TestServer.settingsFile())).contains("new.password"));
    }

    @Test
    public void pingAnswersPong() throws Exception {
        HttpResponse<String> response = TestServer.call("GET", "/ping", null, null);
        assertEquals(200, response.statusCode());
        assertEquals("pong!", response.body());
    }
}
