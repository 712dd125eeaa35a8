/*
 * Wraps the HTTP calls made to an Orchid device, each built by appending a fixed /service path to
 * the device URI and sent through the WebClient. The server lookup, registration and the
 * credential form of getVersion authenticate with a user name and password, while settings,
 * cameras, stream statuses, unregistering and the token form of getVersion ask the TokenProvider
 * for a token on each call. ping and getTime catch every exception and fall back to false and the
 * epoch instead.
 */
package ipc.sven.orchid;

import ipc.sven.AlreadyRegisteredException;
import ipc.sven.RegistrationException;
import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.utility.OrchidErrorResponseException;
import ipc.sven.utility.TokenProvider;
import ipc.sven.utility.Version;
import ipc.sven.utility.WebClient;

import java.security.cert.CertificateException;
import java.util.Date;

import javax.net.ssl.SSLException;
import javax.ws.rs.ForbiddenException;
import javax.xml.ws.http.HTTPException;

public class OrchidApi {
    TokenProvider _tokenProvider;
    WebClient _webClient;

    /**
     * The no-argument constructor builds its own client and token provider; the two-argument one
     * takes both from the caller instead.
     */
    public OrchidApi() {
        _webClient = new WebClient();
        _tokenProvider = new TokenProvider();
    }

    public OrchidApi(WebClient webClient, TokenProvider tokenProvider) {
        _webClient = webClient;
        _tokenProvider = tokenProvider;
    }

    /**
     * Fetches server 1's record with the given credentials; because handleNestedException always
     * throws, the return is reached only after getJson itself returned.
     */
    public OrchidServerResponse getOrchidServer(String orchidUri, String userName, String password) {
        OrchidServerResponse response = null;
        try {
            response = _webClient.getJson(orchidUri + "/service/servers/1", userName, password, OrchidServerResponse.class);
        } catch (OrchidErrorResponseException ex) {
            throw ex;
        } catch (Exception ex) {
            handleNestedException(ex);
        }
        return response;
    }

    /**
     * Posts the registration payload to the trusted-issuer endpoint with user credentials and maps
     * each failure to a RegistrationException or AlreadyRegisteredException with readable text.
     */
    public OrchidRegistrationResponse register(Orchid orchid, String userName, String password, OrchidRegistrationRequest payload) {
        OrchidRegistrationResponse response = null;
        try {
            response = _webClient.postJson(orchid.getUri() + "/service/trusted/issuer", userName, password, payload, OrchidRegistrationResponse.class);
        } catch (OrchidErrorResponseException ex) {
            // The device's own error message becomes the registration error text.
            throw new RegistrationException(ex.getMessage());
        } catch (HTTPException ex) {
            // Status 400 means the device already has this issuer, 401 and 403 both mean bad
            // credentials, 404 means nothing answered at that path, and any other status gets a
            // generic message.
            int statusCode = ex.getStatusCode();
            if (statusCode == 400) {
                throw new AlreadyRegisteredException();
            }
            if (statusCode == 401) {
                throw new RegistrationException("Invalid credentials");
            }
            if (statusCode == 403) {
                throw new RegistrationException("Invalid credentials");
            }
            if (statusCode == 404) {
                throw new RegistrationException("No Orchid device could be found");
            }
            throw new RegistrationException("This Orchid device could not be registered.");
        } catch (ForbiddenException ex) {
            // this can throw a ForbiddenException
            // or as an HTTPException with a status code of 401
            throw new RegistrationException("Invalid credentials");
        } catch (Exception ex) {
            // Remaining failures, such as connection, certificate or SSL errors, are classified by
            // their root cause.
            handleNestedException(ex);
        }
        return response;
    }

    /**
     * Removes this program's issuer registration from the device, authenticating with a token
     * rather than credentials.
     */
    public void unregister(Orchid orchid) {
        String token = getToken(orchid);
        _webClient.delete(orchid.getUri() + "/service/trusted/issuer", token);
    }

    public boolean ping(String baseUri) {
        try {
            String response = _webClient.get(baseUri + "/ping");
            // Only the exact body pong! counts as an Orchid device; a null body throws inside the
            // try and, like any request error, yields false.
            return response.equals("pong!");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reads the device clock as epoch milliseconds from the response body; on any failure,
     * including a non-numeric body, it returns the epoch itself, so a caller computing local time
     * minus this value gets the full local time in milliseconds as the offset.
     */
    public Date getTime(Orchid orchid) {
        long orchidMillis;
        try {
            String timeResult = _webClient.get(orchid.getUri() + "/service/time");
            orchidMillis = Long.parseLong(timeResult);
        } catch (Exception ex) {
            // return midnight on January 1, 1970
            orchidMillis = 0;
        }
        return new Date(orchidMillis);
    }

    /**
     * Reads discoverable entry 1, whose rtspPort, rtspProtocol and environment OrchidPuller.pull
     * copies onto the Orchid record.
     */
    public OrchidSettings getSettings(Orchid orchid) {
        String token = getToken(orchid);
        return _webClient.getJson(orchid.getUri() + "/service/discoverable/orchids/1", token, OrchidSettings.class);
    }

    public OrchidCameras getCameras(Orchid orchid) {
        String token = getToken(orchid);
        return _webClient.getJson(orchid.getUri() + "/service/cameras", token, OrchidCameras.class);
    }

    /**
     * The live=1 query parameter limits the request to live stream statuses.
     */
    public OrchidStreamStatuses getStreamStatuses(Orchid orchid) {
        String token = getToken(orchid);
        return _webClient.getJson(orchid.getUri() + "/service/streams/status?live=1",
            token,
            OrchidStreamStatuses.class);
    }

    /**
     * Both overloads read the version string and split it with Version.parse; callers index
     * elements 0, 1 and 2 as major, minor and patch.
     */
    public int[] getVersion(Orchid orchid) {
        String token = getToken(orchid);
        OrchidVersionResponse orchidVersion = _webClient.getJson(orchid.getUri() + "/service/version",
            token,
            OrchidVersionResponse.class);
        return Version.parse(orchidVersion.version);
    }

    /**
     * Authenticates with user name and password instead of a token; OrchidPuller.register calls
     * this form.
     */
    public int[] getVersion(Orchid orchid, String userName, String password) {
        OrchidVersionResponse orchidVersion = _webClient.getJson(orchid.getUri() + "/service/version",
            userName,
            password,
            OrchidVersionResponse.class);
        return Version.parse(orchidVersion.version);
    }

    /**
     * Every token-based call here asks the TokenProvider for a token for this device, always
     * passing the fixed string FUSION.
     */
    private String getToken(Orchid orchid) {
        return _tokenProvider.getOrchidToken(orchid, "FUSION");
    }

    /**
     * Always throws a RegistrationException. With no cause, the exception's own message is used;
     * otherwise it walks to the deepest cause and words the error as a certificate problem, an SSL
     * problem or a generic failure, appending that root cause's message.
     */
    private void handleNestedException(Throwable ex) {
        Throwable cause = ex.getCause();
        if (cause == null) {
            throw new RegistrationException("The Orchid device could not be reached. Error: " + ex.getMessage());
        }
        // Follow the cause chain to its end, since wrapping exceptions would hide the certificate
        // or SSL type the checks below look for.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        if (cause instanceof CertificateException) {
            throw new RegistrationException("The SSL certificate for this Orchid device prevented registration. Error: " + cause.getMessage());
        }
        if (cause instanceof SSLException) {
            throw new RegistrationException("The SSL configuration for this Orchid device prevented registration. Error: " + cause.getMessage());
        }
        throw new RegistrationException("The Orchid device could not be registered. Error: " + cause.getMessage());
    }
}
