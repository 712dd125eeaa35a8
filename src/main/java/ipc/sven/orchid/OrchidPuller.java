/*
 * Registers Orchid devices and copies their state and camera lists into local storage. run queries
 * up to 1000 stored devices, calls pull on each and then saves the device record, so pull itself
 * only changes the Orchid object in memory and writes to the camera table. pull checks protocol
 * and version, records clock offset and settings, upserts each reported camera with its stream
 * state and then purges cached cameras the device did not report. register pings the device,
 * checks its version, generates a new HS256 key and sends it to the device, leaving the returned
 * id and shared secret on the Orchid object without persisting it.
 */
package ipc.sven.orchid;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.impl.crypto.MacProvider;

import ipc.sven.Application;
import ipc.sven.IncompatibleVersionException;
import ipc.sven.RegistrationException;
import ipc.sven.camera.CameraRepository;
import ipc.sven.camera.ICameraRepository;
import ipc.sven.data.ConnectionManager;
import ipc.sven.db.tables.pojos.Camera;
import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.utility.IRunnable;
import ipc.sven.utility.OrchidErrorResponseException;
import ipc.sven.utility.PropertiesProvider;

import java.net.MalformedURLException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.crypto.SecretKey;
import javax.ws.rs.ForbiddenException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrchidPuller implements IRunnable {
    static final Logger logger = LoggerFactory.getLogger(OrchidPuller.class);
    private OrchidApi _orchidApi;
    private ICameraRepository _cameraRepository;
    private IOrchidRepository _orchidRepository;
    /**
     * Supplies the listening protocol that verifyProtocol compares against each device URI.
     */
    private PropertiesProvider _propertiesProvider;

    /**
     * The default constructor opens a separate connection for each repository; a SQLException is
     * only logged, leaving the repository whose construction failed, and any not yet built, null.
     */
    public OrchidPuller() {
        _orchidApi = new OrchidApi();
        _propertiesProvider = new PropertiesProvider();
        try {
            _cameraRepository = new CameraRepository(new ConnectionManager().getConnection());
            _orchidRepository = new OrchidRepository(new ConnectionManager().getConnection());
        } catch (SQLException ex) {
            logger.error("Could not instantiate repository");
        }
    }

    public OrchidPuller(OrchidApi orchidApi, IOrchidRepository orchidRepository, ICameraRepository cameraRepository, PropertiesProvider propertiesProvider) {
        _orchidApi = orchidApi;
        _cameraRepository = cameraRepository;
        _orchidRepository = orchidRepository;
        _propertiesProvider = propertiesProvider;
    }

    /**
     * Saves each device after pull even when pull marked it unavailable, so failure reasons,
     * versions and check times are persisted; an update failure for one device is logged and the
     * loop moves on to the next.
     */
    @Override
    public void run() {
        // pull from all registered Orchid devices

        // Read up to 1000 Orchid devices and pull from them.
        List<Orchid> orchids = _orchidRepository.query(1000, 0);
        if (orchids != null) {
            for (Orchid orchid : orchids) {
                pull(orchid);
                try {
                    _orchidRepository.updateOrchid(orchid);
                } catch (Exception ex) {
                    logger.error("Error while updating Orchid record ", ex);
                }
            }
        }
    }

    /**
     * Builds a Camera row from one device camera and upserts it, assigning a new random UUID on
     * every call and stamping the given stream state.
     */
    private void UpdateCameraStatus(Orchid orchid, OrchidCamera orchidCamera, ICameraRepository cameraRepository, String streamState) throws MalformedURLException, SQLException {

        try {
            Camera camera = new Camera();
            camera.setId(UUID.randomUUID());
            camera.setOrchidid(orchid.getId());
            camera.setCameraid(orchidCamera.id);
            camera.setDriver(orchidCamera.driver);
            camera.setName(orchidCamera.name);

            // Model, host name, IP address and the JSON copies of configuration and capabilities
            // are set only when configuration deserialized as a map; Jackson turns a JSON object
            // into a LinkedHashMap, which passes this check, and otherwise those columns stay
            // unset.
            if(HashMap.class.isInstance(orchidCamera.configuration))
            {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> capabilities = (HashMap<String, Object>)orchidCamera.capabilities;
                camera.setCapabilities(mapper.writeValueAsString(capabilities));

                HashMap<String, Object> config = (HashMap<String, Object>)orchidCamera.configuration;
                camera.setConfiguration(mapper.writeValueAsString(config));

                // Missing keys get placeholder text, so whenever configuration is a map all three
                // of these columns receive a value.
                if(config.containsKey("Model")) {
                    String model = (String)config.get("Model");
                    camera.setModel(model);
                } else {
                    camera.setModel("Unknown");
                }
                if(config.containsKey("HostName")) {
                    String hostName = (String)config.get("HostName");
                    camera.setHostname(hostName);
                } else {
                    camera.setHostname("Unknown host name");
                }
                if(config.containsKey("IPAddress")) {
                    String ipAddress = (String)config.get("IPAddress");
                    camera.setIpaddress(ipAddress);
                } else {
                    camera.setIpaddress("Unknown ip address");
                }

            }

            // An empty string is stored when the camera lists no streams, has no primary stream,
            // or none of its streams matches.
            camera.setPrimarystream(buildPrimaryStream(orchidCamera));
            // The archive time written is the moment of this pull, not a value reported by the
            // device.
            camera.setLastarchivewritten(new Timestamp(new Date().getTime()));
            camera.setLaststreamstate(streamState);

            cameraRepository.upsertCamera(camera);
        }
        catch(Exception ex){
            logger.error("Error updating camera status ", ex);
            // The message names the device and carries the underlying message; pull's generic
            // handler stores it as the device's unavailability reason.
            throw new RuntimeException("The cameras for Orchid device " + orchid.getName() + " could not be cached. " + ex.getMessage());
        }
    }

    /**
     * Returns JSON for the stream whose id matches primaryStream.id. Returns an empty string when
     * the camera has no streams, none of them is the primary stream, or serialization fails.
     */
    private String buildPrimaryStream(OrchidCamera orchidCamera)
    {
        if (orchidCamera.streams == null || orchidCamera.primaryStream == null) {
            return "";
        }
        else {
            // The primary stream's fields are copied into a new object before serialization, and
            // the first stream whose id matches is the one used.
            OrchidStream primary = new OrchidStream();
            OrchidStream primaryStream = null;
            for (OrchidStream stream : orchidCamera.streams)
            {
                if (stream.id == orchidCamera.primaryStream.id)
                {
                    primaryStream = stream;
                    break;
                }
            }
            if (primaryStream == null) {
                return "";
            }
            primary.name = orchidCamera.name;
            primary.configuration = primaryStream.configuration;
            primary.href = primaryStream.href;
            primary.id = primaryStream.id;
            primary.name = primaryStream.name;
            primary.recordingConfiguration = primaryStream.recordingConfiguration;

            ObjectMapper mapper = new ObjectMapper();
            try {
                return mapper.writeValueAsString(primary);
            } catch (JsonProcessingException ex) {
                logger.error("Could not write primary stream json", ex);
                return "";
            }
        }
    }

    /**
     * Sets the available flag to 1 and stamps last-available and last-checked with one shared
     * timestamp; the failure reason is reset to an empty string rather than null.
     */
    private void markAvailable(Orchid orchid) {
        Timestamp now = Timestamp.from(Instant.now());
        orchid.setIsavailable(1);
        orchid.setLastavailable(now);
        orchid.setLastchecked(now);
        orchid.setFailurereason("");
    }

    /**
     * Leaves lastAvailable untouched, so it keeps the time of the last successful check.
     */
    private void markUnavailable(Orchid orchid, String reason) {
        orchid.setIsavailable(0);
        orchid.setLastchecked(Timestamp.from(Instant.now()));
        orchid.setFailurereason(reason);
    }

    /**
     * Asks the server at the candidate URI for its identity and compares its uuid with the given
     * id; request failures surface as the exceptions getOrchidServer throws.
     */
    public Boolean isSameOrchid(String baseUriToTest, UUID orchidId, String userName, String password) {
        OrchidServerResponse response = _orchidApi.getOrchidServer(baseUriToTest, userName, password);
        return response.uuid.equals(orchidId);
    }

    /**
     * The device must answer ping and report a compatible version before any key is created; the
     * Orchid object then receives its time offset, id and shared secret but is not saved here.
     */
    public void register(Orchid orchid, String userName, String password, String description, String fusionUri, String accessToken) {
        if (!_orchidApi.ping(orchid.getUri())) {
            throw new RegistrationException("The url " + orchid.getUri() + " does not appear to be an Orchid device.");
        }

        int[] orchidVersion = _orchidApi.getVersion(orchid, userName, password);
        if (!verifyOrchidVersion(orchidVersion)) {
            throw new IncompatibleVersionException(CompatibleOrchidApi.VERSION_MAJOR_MINOR, orchidVersion[0] + "." + orchidVersion[1] + "." + orchidVersion[2]);
        }

        // The same key goes to the device in base64url form as a JWK oct key and is kept locally
        // in standard base64; the two strings differ wherever the URL-safe alphabet uses - and _
        // in place of + and /.
        SecretKey key = MacProvider.generateKey(SignatureAlgorithm.HS256);
        String base64UrlencodedKey = Base64.getUrlEncoder().encodeToString(key.getEncoded());
        String base64EncodedKey = Base64.getEncoder().encodeToString(key.getEncoded());

        OrchidRegistrationRequest payload = new OrchidRegistrationRequest();
        payload.id = Application.getInstance().getId();
        payload.key = new OrchidRegistrationKey("oct", base64UrlencodedKey);
        payload.description = description;
        payload.uri = fusionUri;
        payload.access_token = accessToken;
        Date orchidTime = _orchidApi.getTime(orchid);
        // Offset is local minus device milliseconds: local 10,000 and device 9,000 give 1,000,
        // meaning the device clock is behind.
        orchid.setTimeoffset(new Date().getTime() - orchidTime.getTime());
        OrchidRegistrationResponse response = _orchidApi.register(orchid, userName, password, payload);
        // The id the device reports in its reply replaces whatever id the object held.
        orchid.setId(response.orchid);
        orchid.setSharedsecret(base64EncodedKey);
    }

    public void unregister(Orchid orchid) {
        _orchidApi.unregister(orchid);
    }

    /**
     * Failures inside the main block are caught and turned into markUnavailable reasons. The early
     * returns skip the purge at the end: verifyProtocol does its own full purge, while a version
     * mismatch leaves cached cameras in place.
     */
    public void pull(Orchid orchid) {
        // Converts the stored id through its string form into a UUID for the purge call.
        UUID orchidId = UUID.fromString(orchid.getId().toString());
        // This will hold a list of camera ids which were successfully retrieved from Orchid.
        // Any cameras which were cached but don't exist in this list will be purged.
        List<Integer> cameraIdsToKeep = new ArrayList<Integer>();

        try {
            // If Fusion is running under https, only https Orchid devices can be registered
            if (!verifyProtocol(orchid)) {
                return;
            }

            int[] orchidVersion = _orchidApi.getVersion(orchid);
            String version = orchidVersion[0] + "." + orchidVersion[1] + "." + orchidVersion[2];
            // The version is stored even when it is incompatible, so the saved record shows what
            // the device reported.
            orchid.setVersion(version);
            if (!verifyOrchidVersion(orchidVersion)) {
                markUnavailable(
                    orchid,
                    String.format(
                        CompatibleOrchidApi.INCOMPATIBLE_VERSION_MSG_FORMAT,
                        version,
                        CompatibleOrchidApi.VERSION_MAJOR_MINOR));
                return;
            }
            Date orchidTime = _orchidApi.getTime(orchid);
            // Same offset rule as in register; if getTime fell back to the epoch, the offset
            // equals the local time in milliseconds.
            orchid.setTimeoffset(new Date().getTime() - orchidTime.getTime());
            OrchidSettings orchidSettings = _orchidApi.getSettings(orchid);
            orchid.setRtspport(orchidSettings.rtspPort);
            orchid.setRtspprotocol(orchidSettings.rtspProtocol);
            orchid.setEnvironment(orchidSettings.environment);

            // Marked available only after version, time and settings succeeded; a later camera
            // failure switches the flag back through markUnavailable while lastAvailable keeps
            // this new time.
            markAvailable(orchid);

            logger.info("Retrieving cameras from {} {}", orchid.getName(), orchid.getUri());
            OrchidCameras orchidCameras = _orchidApi.getCameras(orchid);
            // A null camera array skips the status lookup and leaves cameraIdsToKeep empty, so the
            // purge below finds no ids to keep.
            if (orchidCameras.cameras != null) {
                OrchidStreamStatuses orchidStreamStatuses = _orchidApi.getStreamStatuses(orchid);

                for (OrchidCamera camera : orchidCameras.cameras) {
                    String lastStatus = "unknown";
                    // The break only ends the scan of this camera's streams, while the outer loop
                    // goes on over every status, so the last matching status wins: statuses for
                    // stream 5 running then stream 6 stopped, with camera streams 5 and 6, give
                    // stopped.
                    for (OrchidStreamStatus cameraStatus : orchidStreamStatuses.streams) {
                        // A camera without a stream list keeps "unknown".
                        for (OrchidStream orchidStream : camera.streams == null ? new OrchidStream[0] : camera.streams) {
                            if (cameraStatus.id == orchidStream.id) {
                                lastStatus = cameraStatus.streamState;
                                break;
                            }
                        }
                    }

                    // A failure here ends the loop through the catch below; cameras not yet
                    // reached are missing from cameraIdsToKeep and are purged afterwards.
                    UpdateCameraStatus(orchid, camera, _cameraRepository, lastStatus);
                    cameraIdsToKeep.add(camera.id);
                }
            } else {
                logger.debug("There were no cameras configured in the {} Orchid device.", orchid.getName());
            }

            logger.info("Done with register");
        } catch (ForbiddenException ex) {
            logger.error("Verboten!!! {}", ex);
            markUnavailable(orchid, "Invalid credentials");
        } catch (OrchidErrorResponseException ex) {
            // Error responses from the device supply their own reason text; the generic branch
            // below stores the exception message, which can be null.
            markUnavailable(orchid, ex.getResponse().reason);
        } catch (Exception ex) {
            logger.error("Could not retrieve cameras from Orchid {} {}", orchid.getName(), ex);
            markUnavailable(orchid, ex.getMessage());
        }

        try {
            // Runs after every pull that reaches this point, successful or not, removing this
            // device's cached cameras whose ids were not collected above.
            _cameraRepository.removeUnused(orchidId, cameraIdsToKeep);
        } catch (SQLException ex) {
            logger.error("Could not remove unavailable cameras {} {}", orchid.getName(), ex);
        }
    }

    private boolean verifyProtocol(Orchid orchid) {
        if (_propertiesProvider.getListeningProtocol().toLowerCase().equals("https")
            && orchid.getUri().toLowerCase().startsWith("http://")) {
            markUnavailable(orchid, "When running under HTTPS, Fusion can only register HTTPS Orchid servers (requested server is HTTP)");

            try {
                _cameraRepository.removeUnused(UUID.fromString(orchid.getId().toString()), new ArrayList<>());
            } catch (SQLException ex) {
                logger.error("Could not remove unavailable cameras {} {}", orchid.getName(), ex);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns `true` if the provided Orchid version compatible with Fusion,
     * or `false` otherwise.
     *
     * <p>For example, if this program can run with Orchid versions 1.9 and higher including 1.*.*
     * but not 2.0 and higher, then:</p>
     *
     * <ul>
     *     <li>1.9.10 is compatible</li>
     *     <li>1.8.10 is not compatible</li>
     *     <li>2.0.0 is not compatible</li>
     * </ul>
     *
     * <p>An exception to this pattern is Orchid version 0, which is treated as compatible.
     * In Orchid builds, version 0 means unstable, but it's unstable relative to the _next_ release,
     * so it's assumed to be ahead of the current version.</p>
     *
     * @param orchidVersion The Orchid version, which is of the form [Major, Minor, Patch].
     * @return True if the provided Orchid version is compatible with Fusion or false otherwise.
     */
    private boolean verifyOrchidVersion(int[] orchidVersion) {
        // Use version 0 as a catch-all because Orchid uses version 0 to imply "unstable",
        // so version 0 implies this version is ahead of Fusion (which makes it compatible).
        // In that case, all other defined version numbers aren't important.
        if (orchidVersion[0] == 0) {
            return true;
        }

        // The major version must equal the required Orchid major number.
        // The minor number is allowed to be higher than the required Orchid minor number
        // because versions are backwards compatible.
        return orchidVersion[0] == CompatibleOrchidApi.VERSION_MAJOR
            && orchidVersion[1] >= CompatibleOrchidApi.VERSION_MINOR;
    }
}
