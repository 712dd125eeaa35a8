/*
 * A stand-in for an Orchid video server, for running and testing Fusion where no real Orchid
 * server can be had. It is not the real server: it serves only the calls that Fusion's OrchidApi
 * makes, with the JSON shapes of the classes in ipc.sven.orchid, and needs nothing but the JDK.
 *
 *   java stubs/orchid/OrchidStandIn.java PORT USERNAME PASSWORD VERSION DATA_FOLDER
 *
 * It listens on 127.0.0.1:PORT. Its cameras come from DATA_FOLDER/cameras.txt, read at each
 * request, so edits show at once: one camera a line, "id|name|driver|model|hostName|ipAddress|
 * streamState"; the camera's one stream has the camera's id. Its own id (DATA_FOLDER/id) and the
 * registered issuer (DATA_FOLDER/issuer) are kept in that folder, so a restarted stand-in is the
 * same server with the same issuer.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OrchidStandIn {
    private final String userName;
    private final String password;
    private final String version;
    private final Path data;
    private final String base;

    OrchidStandIn(int port, String userName, String password, String version, Path data) {
        this.userName = userName;
        this.password = password;
        this.version = version;
        this.data = data;
        this.base = "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 5) {
            System.err.println("usage: java OrchidStandIn.java PORT USERNAME PASSWORD VERSION DATA_FOLDER");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        OrchidStandIn standIn = new OrchidStandIn(port, args[1], args[2], args[3], Paths.get(args[4]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        System.out.println("Orchid stand-in " + standIn.ownId() + " listening at " + standIn.base);
    }

    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/ping")) {
                send(exchange, 200, "text/plain", "pong!");
            } else if (path.equals("/service/time")) {
                send(exchange, 200, "text/plain", Long.toString(System.currentTimeMillis()));
            } else if (path.equals("/service/version")) {
                if (header(exchange).startsWith("Bearer ")) checkBearer(exchange); else checkBasic(exchange);
                json(exchange, 200, "{\"version\":" + q(version) + ",\"buildDate\":\"2026-01-01\"}");
            } else if (path.equals("/service/servers/1")) {
                checkBasic(exchange);
                json(exchange, 200, "{\"href\":" + q(base + path) + ",\"name\":\"Orchid stand-in\",\"id\":1,\"uuid\":"
                        + q(ownId()) + "}");
            } else if (path.equals("/service/trusted/issuer") && method.equals("POST")) {
                checkBasic(exchange);
                register(exchange);
            } else if (path.equals("/service/trusted/issuer") && method.equals("DELETE")) {
                checkBearer(exchange);
                Files.deleteIfExists(data.resolve("issuer"));
                exchange.sendResponseHeaders(204, -1);
            } else if (path.equals("/service/discoverable/orchids/1")) {
                checkBearer(exchange);
                json(exchange, 200, "{\"rtspPort\":554,\"rtspProtocol\":\"rtsp\",\"environment\":\"stand-in\"}");
            } else if (path.equals("/service/cameras")) {
                checkBearer(exchange);
                json(exchange, 200, cameras());
            } else if (path.equals("/service/streams/status")) {
                checkBearer(exchange);
                json(exchange, 200, streams());
            } else {
                throw new Refusal(404, "Not found");
            }
        } catch (Refusal refusal) {
            json(exchange, refusal.code, "{\"code\":" + refusal.code + ",\"reason\":" + q(refusal.getMessage()) + "}");
        } catch (RuntimeException ex) {
            json(exchange, 500, "{\"code\":500,\"reason\":" + q(String.valueOf(ex)) + "}");
        }
    }

    private void register(HttpExchange exchange) throws IOException, Refusal {
        if (Files.exists(data.resolve("issuer"))) {
            throw new Refusal(400, "A trusted issuer is already registered");
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = find(body, "\"k\"\\s*:\\s*\"([^\"]*)\"");
        if (key == null || key.isEmpty()) {
            throw new Refusal(400, "A key is required");
        }
        String issuerId = find(body, "\"id\"\\s*:\\s*\"([^\"]*)\"");
        String description = find(body, "\"description\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        String uri = find(body, "\"uri\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        // The issuer file: its id, the key and the raw JSON text of description and uri, a line each
        Files.write(data.resolve("issuer"), List.of(String.valueOf(issuerId), key,
                description == null ? "" : description, uri == null ? "" : uri), StandardCharsets.UTF_8);
        json(exchange, 200, "{\"issuer\":{\"description\":\"" + (description == null ? "" : description)
                + "\",\"href\":" + q(base + "/service/trusted/issuer") + ",\"id\":" + q(issuerId)
                + ",\"uri\":\"" + (uri == null ? "" : uri) + "\"},\"orchid\":" + q(ownId()) + "}");
    }

    private String cameras() throws IOException {
        List<String[]> lines = cameraLines();
        StringBuilder cameras = new StringBuilder();
        int online = 0;
        for (String[] c : lines) {
            int id = Integer.parseInt(c[0]);
            String href = base + "/service/cameras/" + c[0];
            String streamHref = base + "/service/streams/" + c[0];
            if (cameras.length() > 0) cameras.append(',');
            cameras.append("{\"id\":").append(id)
                    .append(",\"href\":").append(q(href))
                    .append(",\"active\":true,\"name\":").append(q(c[1]))
                    .append(",\"driver\":").append(q(c[2]))
                    .append(",\"configuration\":{\"Model\":").append(q(c[3]))
                    .append(",\"HostName\":").append(q(c[4]))
                    .append(",\"IPAddress\":").append(q(c[5])).append('}')
                    .append(",\"capabilities\":{\"ptz\":false}")
                    .append(",\"primaryStream\":{\"id\":").append(id).append(",\"href\":").append(q(streamHref)).append('}')
                    .append(",\"streams\":[{\"id\":").append(id)
                    .append(",\"href\":").append(q(streamHref))
                    .append(",\"name\":").append(q(c[1] + " primary"))
                    .append(",\"configuration\":{\"uri\":").append(q("rtsp://" + c[4] + "/stream1")).append('}')
                    .append(",\"recordingConfiguration\":{\"enabled\":true}}]}");
            if (c[6].equals("running")) online++;
        }
        return "{\"cameras\":[" + cameras + "],\"online\":" + online + ",\"available\":" + lines.size()
                + ",\"href\":" + q(base + "/service/cameras") + "}";
    }

    private String streams() throws IOException {
        StringBuilder streams = new StringBuilder();
        for (String[] c : cameraLines()) {
            if (streams.length() > 0) streams.append(',');
            streams.append("{\"href\":").append(q(base + "/service/streams/" + c[0]))
                    .append(",\"id\":").append(Integer.parseInt(c[0]))
                    .append(",\"retryCount\":0,\"streamState\":").append(q(c[6])).append('}');
        }
        return "{\"href\":" + q(base + "/service/streams/status") + ",\"streams\":[" + streams + "]}";
    }

    private List<String[]> cameraLines() throws IOException {
        List<String[]> result = new ArrayList<>();
        Path file = data.resolve("cameras.txt");
        if (!Files.exists(file)) return result;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.trim().startsWith("#")) continue;
            String[] fields = line.split("\\|", -1);
            if (fields.length != 7) throw new IllegalStateException("cameras.txt: 7 fields expected in: " + line);
            for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
            result.add(fields);
        }
        return result;
    }

    private String ownId() {
        try {
            Path file = data.resolve("id");
            if (!Files.exists(file)) {
                Files.writeString(file, UUID.randomUUID().toString());
            }
            return Files.readString(file).trim();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String header(HttpExchange exchange) {
        String value = exchange.getRequestHeaders().getFirst("Authorization");
        return value == null ? "" : value;
    }

    private void checkBasic(HttpExchange exchange) throws Refusal {
        String value = header(exchange);
        if (!value.startsWith("Basic ")) throw new Refusal(401, "Authentication required");
        String expected = userName + ":" + password;
        String given = new String(Base64.getDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8))) {
            throw new Refusal(401, "Invalid credentials");
        }
    }

    /**
     * An HS256 JSON Web Token signed with the registered issuer's key, and not expired.
     */
    private void checkBearer(HttpExchange exchange) throws Refusal, IOException {
        String value = header(exchange);
        if (!value.startsWith("Bearer ")) throw new Refusal(401, "Authentication required");
        Path issuer = data.resolve("issuer");
        if (!Files.exists(issuer)) throw new Refusal(401, "No trusted issuer is registered");
        byte[] key = Base64.getUrlDecoder().decode(Files.readAllLines(issuer, StandardCharsets.UTF_8).get(1));
        String[] parts = value.substring(7).trim().split("\\.");
        if (parts.length != 3) throw new Refusal(401, "Invalid token");
        String header = new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8);
        if (!"HS256".equals(find(header, "\"alg\"\\s*:\\s*\"([^\"]*)\""))) throw new Refusal(401, "Invalid token");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] signature = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!MessageDigest.isEqual(signature, Base64.getUrlDecoder().decode(parts[2]))) {
                throw new Refusal(401, "Invalid token");
            }
        } catch (java.security.GeneralSecurityException | IllegalArgumentException ex) {
            throw new Refusal(401, "Invalid token");
        }
        String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        String exp = find(payload, "\"exp\"\\s*:\\s*(\\d+)");
        if (exp == null || Long.parseLong(exp) * 1000 < System.currentTimeMillis()) {
            throw new Refusal(401, "Token expired");
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static String q(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : value.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    private static void json(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json", body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
