/*
 * Runs stubs/orchid/OrchidStandIn.java as a child Java process on a free local port, with a
 * temporary data folder seeded from the example cameras file. start(version) picks the port,
 * builds the object and waits until the process log says it is listening. Tests then read files
 * named id and issuer from the folder and can rewrite its cameras file. close stops the process
 * and deletes the folder.
 */
package ipc.sven.orchid;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Runs the Orchid stand-in of stubs/orchid as its README command does, on a free local port, with
 * a data folder of its own copied from the example.
 */
public class StandIn implements AutoCloseable {
    public static final String USER = "orchid";
    public static final String PASSWORD = "orchidpw";

    private final int port;
    private final String version;
    private final Path data;
    private Process process;

    private StandIn(int port, String version, Path data) {
        this.port = port;
        this.version = version;
        this.data = data;
    }

    public static StandIn start(String version) throws Exception {
        Path data = Files.createTempDirectory("orchid-stand-in");
        Files.copy(Paths.get("stubs/orchid/data/cameras.txt"), data.resolve("cameras.txt"));
        int port;
        // Binding port 0 lets the operating system choose a free port, which is read and then
        // released for the child process.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        StandIn standIn = new StandIn(port, version, data);
        standIn.start();
        return standIn;
    }

    public void start() throws Exception {
        Path log = data.resolve("log");
        // Uses the same Java runtime as the tests. That launcher runs a single source file
        // directly, with no separate compile step.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(java, "stubs/orchid/OrchidStandIn.java", Integer.toString(port), USER, PASSWORD,
                version, data.toString()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // Checks every 100 ms, up to 300 times (about 30 seconds), for listening in the log. It
        // stops early if the process has died, then throws with the log's text.
        for (int i = 0; i < 300; i++) {
            if (Files.exists(log) && new String(Files.readAllBytes(log)).contains("listening")) {
                return;
            }
            if (!process.isAlive()) {
                break;
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("The Orchid stand-in did not start: " + new String(Files.readAllBytes(log)));
    }

    public void stop() throws Exception {
        process.destroy();
        process.waitFor();
    }

    public String uri() {
        return "http://127.0.0.1:" + port;
    }

    public int port() {
        return port;
    }

    public String id() throws Exception {
        return new String(Files.readAllBytes(data.resolve("id"))).trim();
    }

    public boolean hasIssuer() {
        return Files.exists(data.resolve("issuer"));
    }

    /** Replaces the cameras, a line each: id|name|driver|model|hostName|ipAddress|streamState */
    public void cameras(String... lines) throws Exception {
        Files.write(data.resolve("cameras.txt"), Arrays.asList(lines));
    }

    @Override
    public void close() throws Exception {
        stop();
        // Deletes the folder's files first, because File.delete removes a directory only when it
        // is empty.
        for (File file : data.toFile().listFiles()) {
            file.delete();
        }
        data.toFile().delete();
    }
}
