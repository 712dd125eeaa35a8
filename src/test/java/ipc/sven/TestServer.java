/*
 * Starts the service at most once per JVM and gives tests HTTP helpers: call sends any verb with
 * an optional bearer token and JSON body, login turns a user name and password into a token, and
 * adminToken does both start and login. start must run before call, since call builds its URLs
 * from the base that start sets.
 */
package ipc.sven;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import ipc.sven.utility.ConfigProvider;
import ipc.sven.utility.PropertiesProvider;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.UUID;

import org.flywaydb.core.Flyway;

/**
 * Starts the service once per test run through Server.main, on the test settings (a SQLite file
 * of the tests' own under target/), with new.password set as a user would set it, and calls it
 * over HTTP.
 */
public class TestServer {
    /**
     * Random per run, so only this run's settings file can log the admin in.
     */
    public static final String ADMIN_PASSWORD = "admin-" + UUID.randomUUID();
    public static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static String base;

    public static synchronized void start() throws Exception {
        // A set base marks the server as running; synchronized keeps two test classes from
        // starting it twice.
        if (base != null) {
            return;
        }
        PropertiesProvider properties = new PropertiesProvider();
        // Deleted so each run migrates a fresh database file.
        Files.deleteIfExists(Paths.get(properties.getDatabaseFile()));
        // Written after a newline in case the file's last line lacks one.
        Files.write(settingsFile(), ("\nnew.password=" + ADMIN_PASSWORD + "\n").getBytes(), StandardOpenOption.APPEND);
        Server.main(new String[0]);
        base = "http://127.0.0.1:" + properties.getListeningPort() + "/fusion";
    }

    /** A Flyway on the given SQLite file, as Server.main builds it. */
    public static Flyway flyway(String databaseFile) {
        Flyway flyway = new Flyway();
        // Empty user and password, as SQLite needs none.
        flyway.setDataSource("jdbc:sqlite:" + databaseFile, "", "");
        return flyway;
    }

    public static Path settingsFile() throws Exception {
        return Paths.get(new ConfigProvider().getConfigResource().toURI());
    }

    public static HttpResponse<String> call(String method, String path, String token, Object body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        if (body != null) {
            request.header("Content-Type", "application/json");
        }
        // A String body is sent as is, so a test can send raw text; other objects are written by
        // Jackson.
        request.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body instanceof String ? (String) body : JSON.writeValueAsString(body)));
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static JsonNode json(HttpResponse<String> response) throws Exception {
        return JSON.readTree(response.body());
    }

    /**
     * The token of a successful login, or null.
     */
    public static String login(String userName, String password) throws Exception {
        HttpResponse<String> response = call("POST", "/users/login", null,
                JSON.createObjectNode().put("username", userName).put("password", password));
        // Any status other than 200 gives null rather than an exception.
        return response.statusCode() == 200 ? json(response).get("token").asText() : null;
    }

    public static String adminToken() throws Exception {
        start();
        return login("admin", ADMIN_PASSWORD);
    }
}
