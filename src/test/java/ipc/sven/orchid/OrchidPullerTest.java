/*
 * Tests OrchidPuller, CameraResource and OrchidResource against repositories on a separate SQLite
 * file. The device side is DeviceAnswers, an OrchidApi subclass whose version, cameras, stream
 * states and camera-list failure each test sets. Class setup starts TestServer, deletes the file
 * and migrates it fresh with Flyway. Before each test, setUp opens new repositories on that file
 * and a fresh DeviceAnswers. Pullers are built per call with a listening.protocol of http or
 * https, which decides whether http devices are accepted. Most tests that store an orchid remove
 * it at the end.
 */
package ipc.sven.orchid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import ipc.sven.IncompatibleVersionException;
import ipc.sven.TestServer;
import ipc.sven.camera.CameraRepository;
import ipc.sven.camera.CameraSearchResult;
import ipc.sven.data.ConnectionManager;
import ipc.sven.db.tables.pojos.Camera;
import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.endpoints.CameraResource;
import ipc.sven.endpoints.OrchidResource;
import ipc.sven.endpoints.requests.PostOrchidRequest;
import ipc.sven.utility.ConfigProvider;
import ipc.sven.utility.ErrorResponse;
import ipc.sven.utility.OrchidErrorResponseException;
import ipc.sven.utility.PropertiesProvider;
import ipc.sven.utility.ValidationErrorMessage;
import ipc.sven.utility.Version;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of registration and pulling, with the device's answers given by the test.
 */
public class OrchidPullerTest {
    /**
     * Exact refusal text expected both from postOrchid's uri validation and as the failure reason
     * a pull records in https mode.
     */
    private static final String HTTPS_REFUSAL = "When running under HTTPS, Fusion can only register HTTPS Orchid servers (requested server is HTTP)";

    /**
     * Recreated before each test in setUp, together with cameras and device.
     */
    private OrchidRepository orchids;
    private CameraRepository cameras;
    private DeviceAnswers device;

    /** An OrchidApi whose device answers what the test sets. */
    static class DeviceAnswers extends OrchidApi {
        /**
         * The version the device reports. Both getVersion overloads pass it through Version.parse,
         * and the puller compares the result.
         */
        String version = "1.9.0";
        OrchidCamera[] cameras = new OrchidCamera[0];
        OrchidStreamStatus[] statuses = new OrchidStreamStatus[0];
        /**
         * When set, getCameras throws it instead of answering, which drives the puller's failure
         * path.
         */
        RuntimeException camerasFailure;

        @Override
        public boolean ping(String baseUri) {
            // Always reachable, so registration and pulls never wait on a real network device.
            return true;
        }

        @Override
        public int[] getVersion(Orchid orchid, String userName, String password) {
            return Version.parse(version);
        }

        @Override
        public int[] getVersion(Orchid orchid) {
            return Version.parse(version);
        }

        @Override
        public Date getTime(Orchid orchid) {
            return new Date();
        }

        @Override
        public OrchidRegistrationResponse register(Orchid orchid, String userName, String password, OrchidRegistrationRequest payload) {
            OrchidRegistrationResponse response = new OrchidRegistrationResponse();
            // A new random orchid id on every registration. The other response fields stay at
            // their defaults.
            response.orchid = UUID.randomUUID();
            return response;
        }

        @Override
        public OrchidSettings getSettings(Orchid orchid) {
            OrchidSettings settings = new OrchidSettings();
            // Port 8554 is the value pullCachesTheDevicesCamerasAndRemovesTheOnesGone expects to
            // see copied onto the stored orchid.
            settings.rtspPort = 8554;
            settings.rtspProtocol = "rtsp";
            settings.environment = "test";
            return settings;
        }

        @Override
        public OrchidCameras getCameras(Orchid orchid) {
            if (camerasFailure != null) {
                throw camerasFailure;
            }
            OrchidCameras result = new OrchidCameras();
            result.cameras = cameras;
            return result;
        }

        @Override
        public OrchidStreamStatuses getStreamStatuses(Orchid orchid) {
            OrchidStreamStatuses result = new OrchidStreamStatuses();
            result.streams = statuses;
            return result;
        }
    }

    /**
     * Builds a device camera with one stream whose id is also its primary stream id, and a Model
     * of M plus the camera id. For example, camera(1, 11) has model M1 and primary stream 11.
     */
    private static OrchidCamera camera(int id, int streamId) {
        OrchidCamera camera = new OrchidCamera();
        camera.id = id;
        camera.name = "Camera " + id;
        camera.driver = "onvif";
        HashMap<String, Object> configuration = new HashMap<>();
        configuration.put("Model", "M" + id);
        camera.configuration = configuration;
        camera.capabilities = new HashMap<String, Object>();
        OrchidStream stream = new OrchidStream();
        stream.id = streamId;
        stream.name = "primary";
        camera.streams = new OrchidStream[] { stream };
        camera.primaryStream = new ResourceIdentifier();
        camera.primaryStream.id = streamId;
        return camera;
    }

    /**
     * A reported state for one stream id. A camera whose stream has no entry is expected to be
     * cached as unknown.
     */
    private static OrchidStreamStatus status(int streamId, String state) {
        OrchidStreamStatus status = new OrchidStreamStatus();
        status.id = streamId;
        status.streamState = state;
        return status;
    }

    /**
     * Reads properties from in-memory text holding only listening.protocol, so each test picks
     * http or https without a config file.
     */
    private static PropertiesProvider protocol(String protocol) {
        return new PropertiesProvider(new ConfigProvider() {
            @Override
            public InputStream getConfigStream() {
                return new ByteArrayInputStream(("listening.protocol=" + protocol).getBytes());
            }
        });
    }

    private OrchidPuller puller(String protocol) {
        return new OrchidPuller(device, orchids, cameras, protocol(protocol));
    }

    /** A stored orchid at an http:// uri. */
    private Orchid stored() throws Exception {
        // Fills each field with a neutral value and starts the orchid unavailable, so a successful
        // pull visibly flips it to 1.
        Orchid orchid = new Orchid();
        orchid.setId(UUID.randomUUID());
        orchid.setName("stored");
        orchid.setUri("http://127.0.0.1:9");
        orchid.setIsavailable(0);
        orchid.setSharedsecret("");
        orchid.setRtspport(0);
        orchid.setRtspprotocol("");
        orchid.setEnvironment("");
        orchid.setTimeoffset(0L);
        orchid.setCreatedby("test");
        orchid.setLastupdatedby("test");
        orchids.addOrchid(orchid);
        // Reads the row back by id, so the test works on the repository's stored copy.
        return orchids.getOrchid((UUID) orchid.getId());
    }

    private List<Camera> cached(Orchid orchid) {
        // Up to 100 cached cameras from offset 0 for this orchid. The id is rebuilt as a UUID from
        // its string form.
        return cameras.query(UUID.fromString(orchid.getId().toString()), 100, 0);
    }

    /** A database apart from the running service's, so that its poller leaves these orchids alone. */
    private static final String DATABASE_FILE = "target/puller-test.sqlite";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // Deleted first so that each run starts from an empty database and the migrations apply
        // from scratch.
        Files.deleteIfExists(Paths.get(DATABASE_FILE));
        TestServer.flyway(DATABASE_FILE).migrate();
    }

    @Before
    public void setUp() throws Exception {
        // Each repository gets its own connection to the same file.
        orchids = new OrchidRepository(new ConnectionManager("jdbc:sqlite:" + DATABASE_FILE).getConnection());
        cameras = new CameraRepository(new ConnectionManager("jdbc:sqlite:" + DATABASE_FILE).getConnection());
        device = new DeviceAnswers();
    }

    @Test
    public void registrationNeedsACompatibleVersion() {
        // 0.2.7 and 1.9.0 are accepted while 1.8.9, 2.0.0 and 2.9.0 throw
        // IncompatibleVersionException, so the rule is not a single lower bound.
        for (String compatible : new String[] { "0.2.7", "1.9.0" }) {
            device.version = compatible;
            Orchid orchid = new Orchid();
            orchid.setUri("http://127.0.0.1:9");
            // register writes the new id and shared secret into the orchid passed to it.
            puller("http").register(orchid, "user", "password", "test", "", "");
            assertNotNull(compatible, orchid.getId());
            assertNotNull(orchid.getSharedsecret());
        }
        for (String incompatible : new String[] { "1.8.9", "2.0.0", "2.9.0" }) {
            device.version = incompatible;
            assertThrows(incompatible, IncompatibleVersionException.class,
                    () -> puller("http").register(new Orchid(), "user", "password", "test", "", ""));
        }
    }

    @Test
    public void pullCachesTheDevicesCamerasAndRemovesTheOnesGone() throws Exception {
        Orchid orchid = stored();
        // Two cameras, but only stream 11 has a state. Camera 1 therefore caches running and
        // camera 2 caches unknown, read back in camera order.
        device.cameras = new OrchidCamera[] { camera(1, 11), camera(2, 21) };
        device.statuses = new OrchidStreamStatus[] { status(11, "running") };
        puller("http").pull(orchid);
        // pull updates the passed orchid in place, setting availability, version and RTSP port
        // from the device.
        assertEquals(Integer.valueOf(1), orchid.getIsavailable());
        assertEquals("1.9.0", orchid.getVersion());
        assertEquals(Integer.valueOf(8554), orchid.getRtspport());
        List<Camera> cachedCameras = cached(orchid);
        assertEquals(2, cachedCameras.size());
        assertEquals("running", cachedCameras.get(0).getLaststreamstate());
        assertEquals("M1", cachedCameras.get(0).getModel());
        assertEquals("unknown", cachedCameras.get(1).getLaststreamstate());

        // Camera 1 no longer appears on the device, so the next pull drops its cached row and
        // keeps camera 2.
        device.cameras = new OrchidCamera[] { camera(2, 21) };
        puller("http").pull(orchid);
        assertNull(cameras.query(UUID.fromString(orchid.getId().toString()), 1));
        assertEquals(1, cached(orchid).size());

        ErrorResponse refusal = new ErrorResponse();
        refusal.code = 401;
        refusal.reason = "Token expired";
        // A 401 from the camera list must mark the orchid unavailable, record the device's reason
        // text and clear all its cached cameras.
        device.camerasFailure = new OrchidErrorResponseException(401, refusal);
        puller("http").pull(orchid);
        assertEquals(Integer.valueOf(0), orchid.getIsavailable());
        assertEquals("Token expired", orchid.getFailurereason());
        assertEquals(0, cached(orchid).size());
        orchids.removeOrchid(orchid);
    }

    @Test
    public void camerasWithoutStreamsOrTheirPrimaryStreamAreCached() throws Exception {
        Orchid orchid = stored();
        // Three unusual shapes follow: no streams and no primary, a primary id of 22 that matches
        // none of its streams, and streams with no primary. All three must still be cached.
        OrchidCamera noStreams = camera(1, 11);
        noStreams.streams = null;
        noStreams.primaryStream = null;
        OrchidCamera otherPrimary = camera(2, 21);
        otherPrimary.primaryStream.id = 22;
        OrchidCamera noPrimary = camera(3, 31);
        noPrimary.primaryStream = null;
        device.cameras = new OrchidCamera[] { noStreams, otherPrimary, noPrimary };
        device.statuses = new OrchidStreamStatus[] { status(21, "running") };
        puller("http").pull(orchid);
        // The failure reason is the assertion message, so a failed pull shows why.
        assertEquals(orchid.getFailurereason(), Integer.valueOf(1), orchid.getIsavailable());
        List<Camera> cachedCameras = cached(orchid);
        assertEquals(3, cachedCameras.size());
        assertEquals("unknown", cachedCameras.get(0).getLaststreamstate());
        // Camera 2's primary id of 22 matches no stream, so its primary stream is stored as empty,
        // yet its state still comes from stream 21's status.
        assertEquals("", cachedCameras.get(1).getPrimarystream());
        assertEquals("running", cachedCameras.get(1).getLaststreamstate());
        orchids.removeOrchid(orchid);
    }

    @Test
    public void camerasOfOrchidsPastTheFirstHundredAreGrouped() throws Exception {
        Orchid last = null;
        // Stores 101 orchids and pulls only the last, so its cameras sit behind the first hundred
        // orchids.
        for (int i = 0; i <= 100; i++) {
            last = stored();
        }
        device.cameras = new OrchidCamera[] { camera(1, 11) };
        puller("http").pull(last);
        // A listing with amount 100 and offset 0 must still return exactly one group, belonging to
        // that last orchid.
        List<?> groups = (List<?>) new CameraResource(cameras, orchids).getCameras(100, 0, "", "", null).getEntity();
        assertEquals(1, groups.size());
        assertEquals(UUID.fromString(last.getId().toString()), ((CameraSearchResult) groups.get(0)).orchid.id);
    }

    @Test
    public void httpsModeRefusesHttpDevices() throws Exception {
        PostOrchidRequest request = new PostOrchidRequest();
        request.name = "plain";
        request.uri = "http://127.0.0.1:9";
        request.username = "user";
        request.password = "password";
        // In https mode postOrchid rejects an http uri with a field error on uri, and a null uri
        // with the general url error.
        Response response = new OrchidResource(orchids, cameras, puller("https"), protocol("https"))
                .postOrchid(request, null, null);
        assertEquals(500, response.getStatus());
        assertEquals(HTTPS_REFUSAL, ((ValidationErrorMessage) response.getEntity()).getFields().get("uri"));
        request.uri = null;
        response = new OrchidResource(orchids, cameras, puller("https"), protocol("https")).postOrchid(request, null, null);
        assertEquals("Is not a valid url", ((ValidationErrorMessage) response.getEntity()).getFields().get("uri"));

        Orchid orchid = stored();
        device.cameras = new OrchidCamera[] { camera(1, 11) };
        // An http pull caches the camera first, so the https pull that follows has something to
        // clear.
        puller("http").pull(orchid);
        assertEquals(1, cached(orchid).size());
        // The same orchid pulled in https mode is marked unavailable with the refusal text and
        // loses its cached cameras.
        puller("https").pull(orchid);
        assertEquals(Integer.valueOf(0), orchid.getIsavailable());
        assertEquals(HTTPS_REFUSAL, orchid.getFailurereason());
        assertEquals(0, cached(orchid).size());
        orchids.removeOrchid(orchid);
    }
}
