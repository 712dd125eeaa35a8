/*
 * Turns database records for cameras, Orchid devices and users into response objects through
 * static Function fields, which can be passed straight to map calls. Stored ids become UUIDs by
 * parsing their string form. Integer flags become booleans, and only 1 means true. Camera columns
 * that hold JSON text are parsed into maps with Jackson.
 */
package ipc.sven.utility;

import com.fasterxml.jackson.databind.ObjectMapper;

import ipc.sven.db.tables.pojos.Camera;
import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.db.tables.pojos.User;
import ipc.sven.endpoints.responses.CameraResponse;
import ipc.sven.endpoints.responses.OrchidResponse;
import ipc.sven.endpoints.responses.PostLoginResponse;
import ipc.sven.endpoints.responses.UserResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Function;

public class Mapper {

    public static Function<Camera, CameraResponse> convertCameraToResponse = camera -> {

        CameraResponse result = new CameraResponse();
        result.name = camera.getName();
        result.model = camera.getModel();
        result.driver = camera.getDriver();
        result.hostName = camera.getHostname();
        result.ipAddress = camera.getIpaddress();
        // Parses the id's string form, so an id whose text is not a UUID throws
        // IllegalArgumentException.
        result.orchidId = UUID.fromString(camera.getOrchidid().toString());
        result.id = camera.getCameraid();
        result.lastArchiveWritten = camera.getLastarchivewritten();
        result.lastStreamState = camera.getLaststreamstate();
        // One try covers all three parses: if configuration fails to parse, primaryStream and
        // capabilities are skipped, the error is printed, and the partly filled result is still
        // returned.
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Null columns are skipped, so the matching field is not assigned.
            if(camera.getConfiguration() != null)
                result.configuration = objectMapper.readValue(camera.getConfiguration(), HashMap.class);
            if(camera.getPrimarystream() != null)
                result.primaryStream = objectMapper.readValue(camera.getPrimarystream(), HashMap.class);
            if(camera.getCapabilities() != null)
                result.capabilities = objectMapper.readValue(camera.getCapabilities(), HashMap.class);
        }catch(IOException e){
            e.printStackTrace();
        }
        return result;
    };

    public static Function<Orchid, OrchidResponse> convertOrchidToResponse = orchid -> {
        OrchidResponse response = new OrchidResponse();
        response.uri = orchid.getUri();
        response.id = UUID.fromString(orchid.getId().toString());
        // Only the value 1 counts as available; 0 or any other number yields false.
        response.isAvailable = orchid.getIsavailable() == 1;
        response.name = orchid.getName();
        response.version = orchid.getVersion();
        response.lastAvailable = orchid.getLastavailable();
        response.lastChecked = orchid.getLastchecked();
        response.failureReason = orchid.getFailurereason();
        response.rtspPort = orchid.getRtspport();
        response.rtspProtocol = orchid.getRtspprotocol();
        response.environment = orchid.getEnvironment();
        return response;
    };

    public static Function<User,UserResponse> convertUserToResponse = user -> {
        UserResponse result = new UserResponse();
        result.id = UUID.fromString(user.getId().toString());
        result.username = user.getUsername();
        result.emailAddress = user.getEmailaddress();
        result.role = user.getRole();
        // As with availability, only 1 means enabled.
        result.isEnabled = user.getIsenabled() == 1;
        return result;
    };

    /**
     * Fills the same five fields as convertUserToResponse, but into the login response type.
     */
    public static Function<User,PostLoginResponse> convertUserToLoginResponse = user -> {
        PostLoginResponse result = new PostLoginResponse();
        result.id = UUID.fromString(user.getId().toString());
        result.username = user.getUsername();
        result.emailAddress = user.getEmailaddress();
        result.role = user.getRole();
        result.isEnabled = user.getIsenabled() == 1;
        return result;
    };



}
