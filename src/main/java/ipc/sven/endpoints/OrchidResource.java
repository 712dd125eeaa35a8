/*
 * Exposes REST operations on stored orchid records: list and search, lookup by id, registration,
 * partial update, refresh from the device, deletion, and camera listing for one orchid.
 * Registration validates the request, then registers with the remote server through OrchidPuller,
 * stores the record, pulls current details into it and saves it again. If storing fails after
 * registration, the puller's unregister is called. Orchid responses are built by Mapper and then
 * given camera counts by aggregateCameras, which queries the camera repository. Dependencies are
 * created in the no-argument constructor or injected through the four-argument one.
 */
package ipc.sven.endpoints;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import ipc.sven.RegistrationException;
import ipc.sven.camera.CameraRepository;
import ipc.sven.camera.ICameraRepository;
import ipc.sven.data.ConnectionManager;
import ipc.sven.data.MultipleRecordsAffectedException;
import ipc.sven.data.NoRecordsAffectedException;
import ipc.sven.data.SpecificationBySearch;
import ipc.sven.db.tables.pojos.Camera;
import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.endpoints.requests.PostOrchidRequest;
import ipc.sven.endpoints.responses.CameraResponse;
import ipc.sven.endpoints.responses.OrchidResponse;
import ipc.sven.orchid.IOrchidRepository;
import ipc.sven.orchid.OrchidPuller;
import ipc.sven.orchid.OrchidRepository;
import ipc.sven.utility.Mapper;
import ipc.sven.utility.PATCH;
import ipc.sven.utility.PURGE;
import ipc.sven.utility.PropertiesProvider;
import ipc.sven.utility.Secured;
import ipc.sven.utility.Validation;
import ipc.sven.utility.ValidationErrorMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("orchids") @Secured
public class OrchidResource {
    private IOrchidRepository _orchidRepository;
    private ICameraRepository _cameraRepository;
    private OrchidPuller _orchidPuller;
    private PropertiesProvider _propertiesProvider;

    final static Logger logger = LoggerFactory.getLogger(OrchidResource.class);

    /**
     * All four assignments share one try block. If the first getConnection throws, the error is
     * only logged and the puller and properties provider are never created either.
     */
    public OrchidResource() {
        try {
            _orchidRepository = new OrchidRepository(new ConnectionManager().getConnection());
            _cameraRepository = new CameraRepository(new ConnectionManager().getConnection());
            _orchidPuller = new OrchidPuller();
            _propertiesProvider = new PropertiesProvider();
        } catch (SQLException e) {
            logger.error("Could not create Orchid repository {}", e);
        }
    }

    public OrchidResource(IOrchidRepository repository, ICameraRepository cameraRepository, OrchidPuller orchidPuller,
                          PropertiesProvider propertiesProvider) {
        _orchidRepository = repository;
        _cameraRepository = cameraRepository;
        _orchidPuller = orchidPuller;
        _propertiesProvider = propertiesProvider;
    }

    /**
     * Returns one page of orchids. Only orchids whose isAvailable is set get camera counts, and
     * each of those costs one extra camera query. Unavailable orchids keep whatever counts Mapper
     * produced.
     */
    @GET
    @Produces({"application/json"})
    public Response getOrchid(@DefaultValue("100") @QueryParam("amount") int amount,
                              @DefaultValue("0") @QueryParam("offset") int offset,
                              @DefaultValue("") @QueryParam("search") String search,
                              @DefaultValue("") @QueryParam("search_fields") String searchFields,
                              @Context UriInfo uriInfo) {
        List<Orchid> orchids;

        if (!search.isEmpty())
            orchids = _orchidRepository.query(amount, offset,
                    new SpecificationBySearch(ipc.sven.db.tables.Orchid.ORCHID,
                            new OrchidResponse().search_fields, search, searchFields));
        else
            orchids = _orchidRepository.query(amount, offset);

        if (orchids != null && !orchids.isEmpty()) {
            List<OrchidResponse> myOrchids = orchids.stream()
                    .map(Mapper.convertOrchidToResponse)
                    .collect(Collectors.toList());

            myOrchids.stream()
                    .filter(orchid -> orchid.isAvailable)
                    .forEach(this::aggregateCameras);

            return Response.ok(myOrchids).build();
        }

        // An empty array is returned rather than 204, so callers always receive a JSON array.
        return Response.ok(new OrchidResponse[0]).build();
    }

    @GET
    @Path("/{id}")
    @Produces({"application/json"})
    public Response getOrchidById(@PathParam("id") UUID id, @Context UriInfo uriInfo) throws SQLException {
        try {
            // This calls the private overload of the same name, which does the lookup and adds
            // camera counts.
            OrchidResponse response = getOrchidById(id);

            if (response == null)
                return Response.noContent().build();
            else
                return Response.ok(response).build();
        } catch (SQLException ex) {
            logger.error("{}", uriInfo.getRequestUri(), ex);
            throw ex;
        }
    }

    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response postOrchid(PostOrchidRequest request, @Context UriInfo uriInfo, @Context SecurityContext securityContext) throws NoRecordsAffectedException, MultipleRecordsAffectedException, SQLException, JsonProcessingException {
        // All checks run before anything is returned, so the caller sees every field error at
        // once.
        ValidationErrorMessage validationErrors = new ValidationErrorMessage();

        if (!Validation.url(request.uri)) {
            validationErrors.getFields().put("uri", "Is not a valid url");
        }

        if (!Validation.requiredStringField(request.name, 100)) {
            validationErrors.getFields().put("name", "Must not be more than 100 characters");
        }

        if (!Validation.requiredStringField(request.username)) {
            validationErrors.getFields().put("username", "Is required");
        }

        if (!Validation.requiredStringField(request.password)) {
            validationErrors.getFields().put("password", "Is required");
        }

        if (_propertiesProvider.getListeningProtocol().toLowerCase().equals("https")
                && request.uri != null && request.uri.toLowerCase().startsWith("http://")) {
            validationErrors.getFields().put("uri", "When running under HTTPS, Fusion can only register HTTPS Orchid servers (requested server is HTTP)");
        }

        // Validation failures are reported with status 500, both in the response body and as the
        // HTTP status.
        if (validationErrors.getFields().size() > 0) {
            validationErrors.setStatus(500);
            validationErrors.setMessage("Validation errors");
            return Response.status(500).entity(validationErrors).type(MediaType.APPLICATION_JSON).build();
        }

        // Fields not taken from the request start as empty strings, zero or unavailable. This same
        // object is handed to register and later to pull, and it is the object that gets stored.
        Orchid orchid = new Orchid();

        try {
            orchid.setName(request.name);
            orchid.setUri(request.uri);
            orchid.setCreatedon(Timestamp.from(Instant.now()));
            // Creator and last updater are both set to the authenticated principal's name.
            orchid.setCreatedby(securityContext.getUserPrincipal().getName());
            orchid.setLastupdatedon(Timestamp.from(Instant.now()));
            orchid.setLastupdatedby(securityContext.getUserPrincipal().getName());
            orchid.setSharedsecret("");
            orchid.setIsavailable(0);

            orchid.setRtspport(0);
            orchid.setRtspprotocol("");

            orchid.setEnvironment("");

            // The description combines the host name from getMachineName with today's date in
            // month/day/year form.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

            String description = "Registered to " + getMachineName() + " on " + dateFormat.format(new Date());

            // Registration happens before any database write, so if it fails no row exists.
            _orchidPuller.register(orchid, request.username, request.password, description, "", "");
        } catch (Exception ex) {
            logger.error("{} {}", uriInfo.getRequestUri(), request.toString(),ex );
            throw ex;
        }

        try {
            _orchidRepository.addOrchid(orchid);
            // The record is re-read after the insert, so the pull and the response work on the
            // stored version. getId is cast to UUID.
            orchid = _orchidRepository.getOrchid((UUID) orchid.getId());
        } catch (Exception ex) {
            // This compensating call undoes the remote registration when the record could not be
            // stored or re-read.
            _orchidPuller.unregister(orchid);
            logger.error("{} {}", uriInfo.getRequestUri(), request.toString(),ex );
            throw ex;
        }

        // A failure in pull or update is logged and rethrown without unregistering, so the stored
        // row remains.
        try {
            _orchidPuller.pull(orchid);
            _orchidRepository.updateOrchid(orchid);

            // The Location header is the request's absolute path plus the new id, for example
            // .../orchids/{id}, and it is sent with 201 Created.
            UriBuilder builder = uriInfo.getAbsolutePathBuilder();
            builder.path(orchid.getId().toString());
            OrchidResponse response = Mapper.convertOrchidToResponse.apply(orchid);
            aggregateCameras(response);

            return Response.created(builder.build()).entity(response).build();
        } catch (Exception ex) {
            logger.error("{} {}", uriInfo.getRequestUri(), request.toString(),ex );
            throw ex;
        }
    }

    @PATCH
    @Path("/{id}")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response patchOrchid(@PathParam("id") UUID id,String request, @Context UriInfo uriInfo, @Context SecurityContext securityContext) throws NoRecordsAffectedException, SQLException, IOException {
        try {
            HashMap<String, Object> map = new ObjectMapper().readValue(request, HashMap.class);

            if (!map.containsKey("id")) {
                throw new RegistrationException("The id field was not specified");
            }

            // A malformed id string makes UUID.fromString throw IllegalArgumentException, which is
            // caught and rethrown below.
            if (!UUID.fromString(map.get("id").toString()).equals(id)) {
                throw new RegistrationException("The route id and the id field do not match");
            }

            Orchid orchid = _orchidRepository.getOrchid(id);

            if (orchid == null) {
                // An unknown id gets 204, the same as GET.
                return Response.noContent().build();
            }

            ValidationErrorMessage validationErrors = new ValidationErrorMessage();

            // Name and uri are validated independently. A valid value is applied in memory right
            // away, but nothing is saved if any field fails.
            if (map.containsKey("name")) {
                String name = map.get("name").toString();
                if (!Validation.requiredStringField(name, 100))
                    validationErrors.getFields().put("Name", "Must not be more than 100 characters");
                else
                    orchid.setName(map.get("name").toString());
            }

            if (map.containsKey("uri")) {
                String maybeUri = map.get("uri").toString();

                if (!Validation.url(maybeUri)) {
                    validationErrors.getFields().put("Uri", "Is not valid");
                }
                else if (_propertiesProvider.getListeningProtocol().toLowerCase().equals("https")
                        && maybeUri.toLowerCase().startsWith("http://")) {
                    validationErrors.getFields().put("uri", "When running under HTTPS, Fusion can only register HTTPS Orchid servers (requested server is HTTP)");
                } else {
                    orchid.setUri(maybeUri);
                }
            }

            if (validationErrors.getFields().size() > 0) {
                validationErrors.setStatus(500);
                validationErrors.setMessage("Validation errors");
                return Response.status(500).entity(validationErrors).type(MediaType.APPLICATION_JSON).build();
            }

            // When uri, username and password are all supplied, isSameOrchid must confirm that the
            // new address reaches the device with this id. Without the credentials, the uri
            // accepted above is saved without that check.
            if (map.containsKey("uri")  && map.containsKey("username") && map.containsKey("password")) {
                String uri = map.get("uri").toString();
                String userName = map.get("username").toString();
                String password = map.get("password").toString();

                if (!_orchidPuller.isSameOrchid(uri, UUID.fromString(orchid.getId().toString()), userName, password))
                    throw new RegistrationException("The specified url does not route to the original Orchid device.");

                orchid.setUri(uri);
            }

            orchid.setLastupdatedon(Timestamp.from(Instant.now()));
            orchid.setLastupdatedby(securityContext.getUserPrincipal().getName());

            // MultipleRecordsAffectedException becomes a bare 500 response.
            // NoRecordsAffectedException propagates to the outer catch.
            try {
                _orchidRepository.updateOrchid(orchid);
            } catch (MultipleRecordsAffectedException e) {
                logger.error("Could not update Orchid {} {}", id, e);
                return Response.serverError().build();
            }

            // The response is a fresh read that includes camera counts.
            return Response.ok(getOrchidById(id)).build();
        } catch (Exception ex) {
            // the raw request body may contain the device password, so it is not logged
            logger.error("{}", uriInfo.getRequestUri(), ex);
            throw ex;
        }
    }

    @PURGE
    @Path("/{id}")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response purgeOrchid(@PathParam("id") UUID id, @Context UriInfo uriInfo, @Context SecurityContext securityContext) throws NoRecordsAffectedException, SQLException, IOException, MultipleRecordsAffectedException {
        try {
            Orchid orchid = _orchidRepository.getOrchid(id);

            if (orchid == null) {
                return Response.noContent().build();
            }

            try {
                _orchidPuller.pull(orchid);
                _orchidRepository.updateOrchid(orchid);
            } catch (Exception ex) {
                logger.error("{} {}", uriInfo.getRequestUri(), ex);
                throw ex;
            }

            return Response.ok(getOrchidById(id)).build();
        } catch (Exception ex) {
            logger.error("{} {}", uriInfo.getRequestUri(), ex);
            throw ex;
        }
    }

    @DELETE
    @Path("/{id}")
    public Response deleteOrchid(@PathParam("id") UUID id, @Context UriInfo uriInfo) {
        Orchid orchid = _orchidRepository.getOrchid(id);

        if (orchid == null) {
            return Response.ok().build();
        }

        try {
            _orchidRepository.removeOrchid(orchid);
        } catch (Exception e) {
            logger.error("Could not delete Orchid device {} {} {}", orchid.getName(), orchid.getUri(), e);
            return Response.serverError().build();
        }

        try {
            if (orchid.getIsavailable() == 1)
                _orchidPuller.unregister(orchid);
        } catch (Exception e) {
            // By this point the row is already removed, so an unregister failure returns 500 with
            // the record gone.
            logger.error("Could not unregister Orchid device {} {} {}", orchid.getName(), orchid.getUri(), e);
            return Response.serverError().build();
        }

        return Response.ok().build();
    }

    @GET
    @Path("/{orchidId}/cameras/{cameraId}")
    @Produces({"application/json"})
    public Response getCameraResource(@PathParam("orchidId") UUID orchidId, @PathParam("cameraId") Integer cameraId, @Context UriInfo uriInfo) {
        Camera camera = _cameraRepository.query(orchidId, cameraId);

        if (camera == null)
            return Response.noContent().build();

        CameraResponse response = Mapper.convertCameraToResponse.apply(camera);

        return Response.ok(response).build();
    }

    @GET
    @Path("/{id}/cameras")
    @Produces({"application/json"})
    public Response getCameraResource(@PathParam("id") UUID orchidId,
                                      @DefaultValue("100") @QueryParam("amount") int amount,
                                      @DefaultValue("0") @QueryParam("offset") int offset,
                                      @DefaultValue("") @QueryParam("search") String search,
                                      @DefaultValue("ID,Name") @QueryParam("search_fields") String searchFields,
                                      @Context UriInfo uriInfo) {
        try {
            List<Camera> cameras;

            if (!search.isEmpty()) {
                cameras = _cameraRepository.query(orchidId, amount, offset,
                        new SpecificationBySearch(ipc.sven.db.tables.Camera.CAMERA,
                                new CameraResponse().search_fields, search, searchFields));
            }
            else {
                cameras = _cameraRepository.query(orchidId, amount, offset);
            }

            if (cameras != null && !cameras.isEmpty()) {
                List<CameraResponse> myCameras = cameras.stream()
                        .map(Mapper.convertCameraToResponse)
                        .collect(Collectors.toList());
                return Response.ok(myCameras).build();
            }

            return Response.ok(new CameraResponse[0]).build();
        } catch (Exception ex) {
            logger.error("{}", uriInfo.getRequestUri(), ex);
            throw ex;
        }
    }

    /**
     * GET by id, PATCH and PURGE all use this helper. It returns null when the orchid does not
     * exist.
     */
    private OrchidResponse getOrchidById(UUID id) throws SQLException {
        Orchid orchid = _orchidRepository.getOrchid(id);

        if (orchid == null) {
            return null;
        }

        OrchidResponse response = Mapper.convertOrchidToResponse.apply(orchid);
        aggregateCameras(response);
        return response;
    }

    private void aggregateCameras(OrchidResponse response) {
        // Only the first 500 cameras are counted. For an orchid with 700 cameras, camerasAvailable
        // reads 500.
        List<Camera> cameras = _cameraRepository.query(response.id, 500, 0);
        if (cameras != null) {
            // Online means laststreamstate equals "running" exactly, with matching case.
            response.camerasOnline = (int)cameras.stream().filter(camera -> camera.getLaststreamstate().equals("running")).count();
            response.camerasAvailable = cameras.size();
        }
    }

    /**
     * Returns the local host name, or "unknown" when the lookup throws UnknownHostException.
     */
    private String getMachineName() {
        String hostName = "unknown";
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException ex) {
            logger.error(ex.toString());
        }
        return hostName;
    }
}
