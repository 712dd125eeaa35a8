/*
 * Drives the orchid, camera and token endpoints over HTTP as admin, with StandIn devices reachable
 * at their own URIs. Two shared devices, first at 1.9.3 and second at 1.9.0, live for the whole
 * class; tests that change a device's cameras or stop it start their own. Each test registers what
 * it needs and unregisters in finally or at its end, and register uses a random name, so tests do
 * not depend on each other's registrations.
 */
package ipc.sven.endpoints;

import static ipc.sven.TestServer.JSON;
import static ipc.sven.TestServer.call;
import static ipc.sven.TestServer.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ipc.sven.TestServer;
import ipc.sven.orchid.StandIn;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The orchid, camera and token calls on the running service, against Orchid stand-ins.
 */
public class OrchidResourceTest {
    /**
     * Admin token; adminToken starts the server when no earlier class has.
     */
    private static String token;
    private static StandIn first;
    private static StandIn second;

    @BeforeClass
    public static void start() throws Exception {
        token = TestServer.adminToken();
        first = StandIn.start("1.9.3");
        // Both minor versions count as compatible, since the service asks for 1.9.X.
        second = StandIn.start("1.9.0");
    }

    @AfterClass
    public static void stop() throws Exception {
        first.close();
        second.close();
    }

    private static ObjectNode registration(String name, String uri, String password) {
        // The user name is always StandIn.USER; the password is a parameter so tests can send a
        // wrong one.
        return JSON.createObjectNode().put("name", name).put("uri", uri).put("username", StandIn.USER).put("password", password);
    }

    /** Registers the stand-in under a unique name and answers the orchid. */
    private static JsonNode register(StandIn standIn) throws Exception {
        HttpResponse<String> response = call("POST", "/orchids", token,
                registration("orchid-" + UUID.randomUUID(), standIn.uri(), StandIn.PASSWORD));
        // The body is the assertion message, so a refused registration shows its reason.
        assertEquals(response.body(), 201, response.statusCode());
        return json(response);
    }

    private static void unregister(JsonNode orchid) throws Exception {
        assertEquals(200, call("DELETE", "/orchids/" + orchid.get("id").asText(), token, null).statusCode());
    }

    private static String message(HttpResponse<String> response) throws Exception {
        // Reads the message field of an error body.
        return json(response).get("message").asText();
    }

    /**
     * Polls read every 200 ms up to 100 times, about 20 seconds, until done accepts a value; the
     * service's own polling must reach that state in time, or the test fails showing the last
     * value seen.
     */
    private static JsonNode eventually(Callable<JsonNode> read, java.util.function.Predicate<JsonNode> done) throws Exception {
        JsonNode last = null;
        for (int i = 0; i < 100; i++) {
            last = read.call();
            if (done.test(last)) {
                return last;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("Not reached: " + last);
    }

    @Test
    public void registerAnswersTheOrchidWithTheDevicesState() throws Exception {
        HttpResponse<String> response = call("POST", "/orchids", token, registration("Lobby", first.uri(), StandIn.PASSWORD));
        try {
            assertEquals(response.body(), 201, response.statusCode());
            JsonNode orchid = json(response);
            // The answered id is the device's own id, not one made by the service.
            assertEquals(first.id(), orchid.get("id").asText());
            // Location points at the new orchid under the /fusion context.
            assertTrue(response.headers().firstValue("Location").get().endsWith("/fusion/orchids/" + first.id()));
            // Availability, version, RTSP settings, environment and camera counts come from what
            // the device reports.
            assertTrue(orchid.get("isAvailable").asBoolean());
            assertEquals("1.9.3", orchid.get("version").asText());
            assertEquals(554, orchid.get("rtspPort").asInt());
            assertEquals("rtsp", orchid.get("rtspProtocol").asText());
            assertEquals("stand-in", orchid.get("environment").asText());
            assertEquals(3, orchid.get("camerasAvailable").asInt());
            assertEquals(2, orchid.get("camerasOnline").asInt());
        } finally {
            unregister(json(response));
        }
    }

    @Test
    public void registrationErrorsAnswerTheirMessage() throws Exception {
        // Empty name and password and a malformed uri are all reported at once, one fields entry
        // each, with status 500.
        HttpResponse<String> invalid = call("POST", "/orchids", token, registration("", "not a uri", ""));
        assertEquals(500, invalid.statusCode());
        JsonNode fields = json(invalid).get("fields");
        for (String field : new String[] { "uri", "name", "password" }) {
            assertTrue(field, fields.has(field));
        }

        // A reachable device that refuses the password.
        assertEquals("Invalid credentials", message(call("POST", "/orchids", token, registration("x", first.uri(), "wrong"))));

        // The same device cannot be registered under a second name while it is registered.
        JsonNode registered = register(first);
        try {
            assertEquals("This Orchid device is already registered elsewhere",
                    message(call("POST", "/orchids", token, registration("again", first.uri(), StandIn.PASSWORD))));
        } finally {
            unregister(registered);
        }

        // Its own device at 1.8.0, closed by try-with-resources.
        try (StandIn old = StandIn.start("1.8.0")) {
            assertEquals("Fusion is not compatible with Orchid version 1.8.0. Fusion requires 1.9.X.",
                    message(call("POST", "/orchids", token, registration("old", old.uri(), StandIn.PASSWORD))));
            // Once stopped, the same URI no longer answers as a device, giving a different
            // message.
            old.stop();
            assertEquals("The url " + old.uri() + " does not appear to be an Orchid device.",
                    message(call("POST", "/orchids", token, registration("gone", old.uri(), StandIn.PASSWORD))));
        }
    }

    @Test
    public void listPagesAndSearchesAndReadsOne() throws Exception {
        JsonNode a = register(first);
        JsonNode b = register(second);
        try {
            // The random name matches only b.
            JsonNode found = json(call("GET", "/orchids?search=" + b.get("name").asText() + "&search_fields=Name", token, null));
            assertEquals(1, found.size());
            assertEquals(b.get("id"), found.get(0).get("id"));
            assertEquals(3, found.get(0).get("camerasAvailable").asInt());

            // amount is the page size and offset the number skipped, so this page must hold the
            // second orchid of the full list; both list calls must order alike.
            JsonNode page = json(call("GET", "/orchids?amount=1&offset=1", token, null));
            assertEquals(1, page.size());
            assertEquals(json(call("GET", "/orchids", token, null)).get(1).get("id"), page.get(0).get("id"));

            JsonNode one = json(call("GET", "/orchids/" + a.get("id").asText(), token, null));
            assertEquals(a.get("name"), one.get("name"));
            // An unknown id answers 204 with no body, not 404.
            assertEquals(204, call("GET", "/orchids/" + UUID.randomUUID(), token, null).statusCode());
        } finally {
            unregister(a);
            unregister(b);
        }
    }

    @Test
    public void patchRenamesAndMovesOnlyToTheSameServer() throws Exception {
        JsonNode orchid = register(first);
        String path = "/orchids/" + orchid.get("id").asText();
        try {
            // A body with just id and name is enough to rename.
            ObjectNode rename = JSON.createObjectNode().put("id", orchid.get("id").asText()).put("name", "Renamed");
            assertEquals("Renamed", json(call("PATCH", path, token, rename)).get("name").asText());

            // localhost with the device's port, a different URL for the same device, which the
            // service accepts and stores.
            String sameServer = "http://localhost:" + first.port();
            ObjectNode move = registration("Renamed", sameServer, StandIn.PASSWORD).put("id", orchid.get("id").asText());
            assertEquals(sameServer, json(call("PATCH", path, token, move)).get("uri").asText());

            move.put("uri", second.uri());
            // A URL of another device is refused, and the stored uri stays as it was.
            assertEquals("The specified url does not route to the original Orchid device.", message(call("PATCH", path, token, move)));
            assertEquals(sameServer, json(call("GET", path, token, null)).get("uri").asText());

            rename.put("id", UUID.randomUUID().toString());
            // The id in the body must equal the id in the path.
            assertEquals("The route id and the id field do not match", message(call("PATCH", path, token, rename)));
        } finally {
            unregister(orchid);
        }
    }

    @Test
    public void purgePullsCamerasAgain() throws Exception {
        // Its own device, so changing its cameras leaves the shared ones untouched.
        try (StandIn standIn = StandIn.start("1.9.3")) {
            JsonNode orchid = register(standIn);
            String path = "/orchids/" + orchid.get("id").asText();
            // Replaces the device's camera list with ids 1, 2 and 4, one stopped; PURGE must pull
            // it again and count 3 available and 2 online.
            standIn.cameras("1|Lobby|onvif|P3225-LV|lobby-cam|192.0.2.11|stopped",
                    "2|Loading dock|onvif|M3106-L|dock-cam|192.0.2.12|running",
                    "4|Gate|onvif|P1455|gate-cam|192.0.2.14|running");
            JsonNode purged = json(call("PURGE", path, token, null));
            assertEquals(3, purged.get("camerasAvailable").asInt());
            assertEquals(2, purged.get("camerasOnline").asInt());
            JsonNode cameras = json(call("GET", path + "/cameras", token, null));
            assertEquals(3, cameras.size());
            for (int i = 0; i < 3; i++) {
                // Cameras come back in id order, with the gap at 3 kept.
                assertEquals(new int[] { 1, 2, 4 }[i], cameras.get(i).get("id").asInt());
            }
            assertEquals("stopped", cameras.get(0).get("lastStreamState").asText());
            unregister(orchid);
        }
    }

    @Test
    public void deleteRemovesTheOrchidAndItsCamerasAndUnregisters() throws Exception {
        JsonNode orchid = register(second);
        String path = "/orchids/" + orchid.get("id").asText();
        // Registration leaves an issuer on the device, and DELETE must take it away.
        assertTrue(second.hasIssuer());
        assertEquals(200, call("DELETE", path, token, null).statusCode());
        assertEquals(204, call("GET", path, token, null).statusCode());
        // The camera list of a deleted orchid answers an empty array.
        assertEquals(0, json(call("GET", path + "/cameras", token, null)).size());
        assertFalse(second.hasIssuer());
        // The device can be registered again after deletion.
        unregister(register(second));
    }

    @Test
    public void camerasAreReadPerOrchidAndGrouped() throws Exception {
        JsonNode orchid = register(first);
        String path = "/orchids/" + orchid.get("id").asText();
        try {
            // Lob matches Lobby as a substring.
            JsonNode lobby = json(call("GET", path + "/cameras?search=Lob&search_fields=Name", token, null));
            assertEquals(1, lobby.size());
            assertEquals("Lobby", lobby.get(0).get("name").asText());

            JsonNode dock = json(call("GET", path + "/cameras/2", token, null));
            assertEquals("Loading dock", dock.get("name").asText());
            assertEquals("M3106-L", dock.get("model").asText());
            assertEquals("dock-cam", dock.get("hostName").asText());
            // Each camera carries its orchid's id.
            assertEquals(orchid.get("id"), dock.get("orchidId"));
            assertEquals(2, dock.get("primaryStream").get("id").asInt());
            // An unknown camera id answers 204, like an unknown orchid.
            assertEquals(204, call("GET", path + "/cameras/99", token, null).statusCode());

            // /cameras searches across all orchids and answers one group per orchid, each holding
            // the orchid and its matching cameras; the loop picks this test's group.
            JsonNode groups = json(call("GET", "/cameras?search=Park&search_fields=Name", token, null));
            JsonNode group = null;
            for (JsonNode g : groups) {
                if (g.get("orchid").get("id").equals(orchid.get("id"))) {
                    group = g;
                }
            }
            assertEquals("Parking", group.get("cameras").get(0).get("name").asText());
            // Only one of this device's cameras matches Park.
            assertEquals(1, group.get("cameras").size());
        } finally {
            unregister(orchid);
        }
    }

    @Test
    public void tokensOpenTheDevice() throws Exception {
        JsonNode orchid = register(first);
        String id = orchid.get("id").asText();
        try {
            // type=orchid answers an object keyed by orchid id; the token is sent straight to the
            // device, which must accept it.
            String deviceToken = json(call("GET", "/tokens?type=orchid", token, null)).get(id).asText();
            HttpResponse<String> cameras = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(first.uri() + "/service/cameras"))
                    .header("Authorization", "Bearer " + deviceToken).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, cameras.statusCode());
            // type is matched without regard to case, and one id can be asked for alone.
            assertTrue(json(call("GET", "/tokens/" + id + "?type=Orchid", token, null)).has(id));

            HttpResponse<String> noType = call("GET", "/tokens", token, null);
            assertEquals(400, noType.statusCode());
            // This refusal carries its text in reason, not in message.
            assertEquals("type must be 'orchid'", json(noType).get("reason").asText());
            assertEquals(400, call("GET", "/tokens/" + id + "?type=user", token, null).statusCode());
        } finally {
            unregister(orchid);
        }
    }

    @Test
    public void pollingFollowsTheDevice() throws Exception {
        try (StandIn standIn = StandIn.start("1.9.3")) {
            JsonNode orchid = register(standIn);
            String path = "/orchids/" + orchid.get("id").asText();
            // The service's polling must notice the stopped device, clear isAvailable and set a
            // failureReason.
            standIn.stop();
            JsonNode down = eventually(() -> json(call("GET", path, token, null)), o -> !o.get("isAvailable").asBoolean());
            assertFalse(down.get("failureReason").asText().isEmpty());

            // The camera list is changed while the device is down, both cameras stopped.
            standIn.cameras("1|Lobby|onvif|P3225-LV|lobby-cam|192.0.2.11|stopped",
                    "2|Loading dock|onvif|M3106-L|dock-cam|192.0.2.12|stopped");
            standIn.start();
            // Waits until polling has seen the device back and read its new camera list; no PURGE
            // is sent.
            JsonNode up = eventually(() -> json(call("GET", path, token, null)),
                    o -> o.get("isAvailable").asBoolean() && o.get("camerasAvailable").asInt() == 2);
            // A device back online has an empty failureReason and none of its two cameras online.
            assertEquals("", up.get("failureReason").asText());
            assertEquals(0, up.get("camerasOnline").asInt());
            assertEquals("stopped", json(call("GET", path + "/cameras/1", token, null)).get("lastStreamState").asText());
            unregister(orchid);
        }
    }
}
