/*
 * Exercises the /users HTTP endpoints end to end through TestServer's call helper. An
 * administrator token is fetched once before any test and reused by every request that needs
 * authentication. Helpers build a user JSON body, create a uniquely named viewer through POST
 * /users, and turn a created user into its /users/{id} path, so tests do not collide on names in
 * the shared database. Tests cover login, token checks, paging and search, create, read, patch and
 * delete, and the rules that protect the admin account. They also check the Passwords hashing
 * helpers directly and read the audit columns with one SQL query.
 */
package ipc.sven.endpoints;

import static ipc.sven.TestServer.JSON;
import static ipc.sven.TestServer.call;
import static ipc.sven.TestServer.json;
import static ipc.sven.TestServer.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import ipc.sven.TestServer;
import ipc.sven.data.ConnectionManager;
import ipc.sven.utility.Passwords;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserResourceTest {
    /**
     * Admin bearer token shared by all tests and set in start before the first one runs. Calls
     * below that pass null instead send no token, which the server answers with 401.
     */
    private static String token;

    @BeforeClass
    public static void start() throws Exception {
        token = TestServer.adminToken();
    }

    /**
     * Builds the JSON body that create and patch read. isEnabled is always true here, so a test
     * that needs a disabled user changes it with PATCH.
     */
    private static ObjectNode user(String userName, String email, String role, String password) {
        return JSON.createObjectNode().put("username", userName).put("emailAddress", email)
                .put("role", role).put("isEnabled", true).put("password", password);
    }

    /** A new user with a unique name; answers its JSON. */
    private static JsonNode newUser(String password) throws Exception {
        // The random UUID suffix keeps names unique, because a second create under a taken name is
        // refused.
        String name = "user-" + UUID.randomUUID();
        HttpResponse<String> response = call("POST", "/users", token, user(name, name + "@example.com", "viewer", password));
        // The response body is the assertion message, so a refused create shows the server's
        // reason and not only the status.
        assertEquals(response.body(), 201, response.statusCode());
        return json(response);
    }

    private static String userPath(JsonNode user) {
        // The id comes from the server's answer, since the create body carries none.
        return "/users/" + user.get("id").asText();
    }

    @Test
    public void loginAnswersTheUserAndAToken() throws Exception {
        // Sends a null token because login is the call that issues tokens.
        HttpResponse<String> response = call("POST", "/users/login", null,
                JSON.createObjectNode().put("username", "admin").put("password", TestServer.ADMIN_PASSWORD));
        assertEquals(200, response.statusCode());
        JsonNode body = json(response);
        assertEquals("admin", body.get("username").asText());
        assertEquals("administrator", body.get("role").asText());
        assertTrue(body.get("isEnabled").asBoolean());
        // UUID.fromString throws on a malformed id, so this checks the id's format as well as its
        // presence.
        assertNotNull(UUID.fromString(body.get("id").asText()));
        assertFalse(body.get("token").asText().isEmpty());
    }

    @Test
    public void loginRefusesAWrongPasswordAnUnknownUserAndEmptyFields() throws Exception {
        // TestServer.login answers null for a refused login, so each line is a separate refusal:
        // wrong password, unknown user, empty password, empty name.
        assertNull(login("admin", "not-the-password"));
        assertNull(login("nobody-" + UUID.randomUUID(), "pw"));
        assertNull(login("admin", ""));
        assertNull(login("", TestServer.ADMIN_PASSWORD));
    }

    @Test
    public void theTokenOpensSecuredCallsAndCreatedByIsTheCaller() throws Exception {
        assertEquals(401, call("GET", "/users", null, null).statusCode());
        assertEquals(200, call("GET", "/users", token, null).statusCode());

        JsonNode created = newUser("pw");
        // Reads the audit columns straight from the user table. Both must hold admin, the user the
        // token was issued to.
        try (Connection connection = new ConnectionManager().getConnection()) {
            PreparedStatement query = connection.prepareStatement("SELECT CreatedBy, LastUpdatedBy FROM user WHERE ID = ?");
            query.setString(1, created.get("id").asText());
            ResultSet row = query.executeQuery();
            assertTrue(row.next());
            assertEquals("admin", row.getString(1));
            assertEquals("admin", row.getString(2));
        }
    }

    @Test
    public void tokensTheServerDidNotSignAreRefused() throws Exception {
        // A key the server never used. It is Base64 text because jjwt's signWith(algorithm,
        // String) overload takes a Base64-encoded key.
        String otherKey = Base64.getEncoder().encodeToString("another key".getBytes());
        String foreign = Jwts.builder().setSubject("admin").signWith(SignatureAlgorithm.HS512, otherKey).compact();
        // With no signWith call, jjwt builds an unsecured token whose signature part is empty.
        String unsigned = Jwts.builder().setSubject("admin").compact();
        // Keeps the real header and signature but swaps in a payload claiming another subject, so
        // the signature no longer matches the body.
        String[] parts = token.split("\\.");
        String tampered = parts[0] + "." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString("{\"sub\":\"someone\"}".getBytes()) + "." + parts[2];
        // Each forged form, plus a string that is not a JWT at all, must get 401. The token is the
        // assertion message, so a failing case names itself.
        for (String bad : new String[] { foreign, unsigned, tampered, "not-a-token" }) {
            assertEquals(bad, 401, call("GET", "/users", bad, null).statusCode());
        }
    }

    @Test
    public void listPagesAndSearchesUsers() throws Exception {
        // With admin plus this user there are at least two rows, so a page of two can be full.
        newUser("pw");
        JsonNode firstTwo = json(call("GET", "/users?amount=2&offset=0", token, null));
        JsonNode second = json(call("GET", "/users?amount=1&offset=1", token, null));
        assertEquals(2, firstTwo.size());
        // The row at offset 1 with amount 1 must equal the second row of the first page of two,
        // which shows offset skips rows in a stable order.
        assertEquals(firstTwo.get(1).get("id"), second.get(0).get("id"));

        // A partial value matches. Names made by these tests end in a hex UUID, which has no m, so
        // admin is the only name holding adm.
        JsonNode found = json(call("GET", "/users?search=adm&search_fields=UserName", token, null));
        assertEquals(1, found.size());
        assertEquals("admin", found.get(0).get("username").asText());

        // Password is not an allowed search field, and the refusal names the field in its message.
        HttpResponse<String> refused = call("GET", "/users?search=x&search_fields=Password", token, null);
        assertEquals("The search field Password is not valid for searching", json(refused).get("message").asText());
    }

    @Test
    public void readOneUser() throws Exception {
        JsonNode created = newUser("pw");
        HttpResponse<String> response = call("GET", userPath(created), token, null);
        assertEquals(200, response.statusCode());
        // The whole JSON of the read must equal what create answered, field by field.
        assertEquals(created, json(response));
    }

    @Test
    public void createAnswersTheUserWhoCanThenLogIn() throws Exception {
        String name = "carol-" + UUID.randomUUID();
        // The role is sent as Administrator with a capital A, and the create is still expected to
        // answer 201.
        HttpResponse<String> response = call("POST", "/users", token, user(name, "carol@example.com", "Administrator", "carol-pw"));
        assertEquals(201, response.statusCode());
        JsonNode body = json(response);
        assertEquals(name, body.get("username").asText());
        assertEquals("carol@example.com", body.get("emailAddress").asText());
        // The Location header must end with the new user's path under the fusion prefix.
        assertTrue(response.headers().firstValue("Location").get().endsWith("/fusion/users/" + body.get("id").asText()));
        assertNotNull(login(name, "carol-pw"));
    }

    @Test
    public void createRefusesInvalidFieldsAndATakenName() throws Exception {
        // Three invalid fields in one body: an email without @, the role owner and an empty
        // password. The validation answer must list each of them and leave the valid username out.
        HttpResponse<String> invalid = call("POST", "/users", token, user("dave-" + UUID.randomUUID(), "no-at-sign", "owner", ""));
        assertEquals(500, invalid.statusCode());
        JsonNode fields = json(invalid).get("fields");
        assertTrue(fields.has("emailAddress"));
        assertTrue(fields.has("role"));
        assertTrue(fields.has("password"));
        assertFalse(fields.has("username"));

        // admin already exists, so a second create under that name is refused with the name quoted
        // in the message.
        JsonNode taken = json(call("POST", "/users", token, user("admin", "a@example.com", "viewer", "pw")));
        assertEquals("User name (admin) already exists", taken.get("message").asText());
    }

    @Test
    public void patchChangesTheUserAndItsPassword() throws Exception {
        JsonNode created = newUser("old-pw");
        String newName = "erin-" + UUID.randomUUID();
        // The body must repeat the route's id. Every other field changes at once, including
        // disabling the user.
        ObjectNode change = JSON.createObjectNode().put("id", created.get("id").asText()).put("username", newName)
                .put("emailAddress", "erin@example.com").put("role", "administrator").put("isEnabled", false)
                .put("password", "new-pw");
        HttpResponse<String> response = call("PATCH", userPath(created), token, change);
        assertEquals(200, response.statusCode());
        JsonNode body = json(response);
        assertEquals(newName, body.get("username").asText());
        assertEquals("erin@example.com", body.get("emailAddress").asText());
        assertEquals("administrator", body.get("role").asText());
        assertFalse(body.get("isEnabled").asBoolean());
        // The new password logs in and the old one is refused, so PATCH replaces the stored hash.
        assertNotNull(login(newName, "new-pw"));
        assertNull(login(newName, "old-pw"));
    }

    @Test
    public void patchNeedsTheRouteIdInTheBodyAndValidFields() throws Exception {
        JsonNode created = newUser("pw");
        // Three refusals in turn: a body with no id, a body whose id differs from the route's, and
        // a matching id with an invalid email.
        JsonNode noId = json(call("PATCH", userPath(created), token, JSON.createObjectNode().put("role", "viewer")));
        assertEquals("The id field was not specified", noId.get("message").asText());
        JsonNode otherId = json(call("PATCH", userPath(created), token,
                JSON.createObjectNode().put("id", UUID.randomUUID().toString())));
        assertEquals("The route id and the id field do not match", otherId.get("message").asText());
        HttpResponse<String> invalid = call("PATCH", userPath(created), token,
                JSON.createObjectNode().put("id", created.get("id").asText()).put("emailAddress", "nowhere"));
        assertEquals(500, invalid.statusCode());
        assertTrue(json(invalid).get("fields").has("emailAddress"));
    }

    @Test
    public void patchKeepsAdminsNameRoleAndEnabledState() throws Exception {
        // Logs in to learn admin's id, which the database assigns.
        JsonNode admin = json(call("POST", "/users/login", null,
                JSON.createObjectNode().put("username", "admin").put("password", TestServer.ADMIN_PASSWORD)));
        ObjectNode change = JSON.createObjectNode().put("id", admin.get("id").asText()).put("username", "root")
                .put("role", "viewer").put("isEnabled", false);
        // Tries to rename, demote and disable admin. The answer must still show the name admin,
        // the role administrator and enabled.
        JsonNode body = json(call("PATCH", "/users/" + admin.get("id").asText(), token, change));
        assertEquals("admin", body.get("username").asText());
        assertEquals("administrator", body.get("role").asText());
        assertTrue(body.get("isEnabled").asBoolean());
    }

    @Test
    public void deleteRemovesTheUserButNotAdmin() throws Exception {
        JsonNode created = newUser("pw");
        // Both deletes answer 200, so deleting an already removed user is not an error. The read
        // afterwards answers 204.
        assertEquals(200, call("DELETE", userPath(created), token, null).statusCode());
        assertNull(login(created.get("username").asText(), "pw"));
        assertEquals(200, call("DELETE", userPath(created), token, null).statusCode());
        assertEquals(204, call("GET", userPath(created), token, null).statusCode());

        JsonNode admin = json(call("POST", "/users/login", null,
                JSON.createObjectNode().put("username", "admin").put("password", TestServer.ADMIN_PASSWORD)));
        // Deleting admin is refused with 400 and a plain-text body, which is compared as a raw
        // string.
        HttpResponse<String> refused = call("DELETE", "/users/" + admin.get("id").asText(), token, null);
        assertEquals(400, refused.statusCode());
        assertEquals("Admin user can not be deleted", refused.body());
    }

    @Test
    public void passwordHashesAreSaltedAndCheckedExactly() {
        // Calls the hashing helpers directly, with no server call.
        byte[] salt = Passwords.getNextSalt();
        byte[] hash = Passwords.hash("secret".toCharArray(), salt);
        // Round-trips the hash and the salt through Base64, so the check works on decoded copies
        // rather than the original arrays.
        byte[] stored = Passwords.base64Decode(Passwords.base64Encode(hash));
        assertTrue(Passwords.isExpectedPassword("secret".toCharArray(), Passwords.base64Decode(Passwords.base64Encode(salt)), stored));
        // A one-letter case change fails the check, and so does a fresh salt, which gives a
        // different hash for the same password.
        assertFalse(Passwords.isExpectedPassword("Secret".toCharArray(), salt, stored));
        assertFalse(Passwords.isExpectedPassword("secret".toCharArray(), Passwords.getNextSalt(), stored));
    }
}
