/*
 * Serves the "users" REST resource: listing with paging and search, fetching one user, creating,
 * partially updating and deleting users, and issuing a token at login. Every handler works through
 * one IUserRepository, which either the default constructor builds from a ConnectionManager
 * connection or a caller supplies. Stored User records are turned into UserResponse bodies by
 * Mapper, so no handler returns the raw record. Passwords are kept as a base64 hash beside a
 * base64 salt, with a new salt drawn whenever a password is set. Login reverses that encoding to
 * compare. Most handlers log failures with the request URI and rethrow them.
 */
package ipc.sven.endpoints;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import ipc.sven.Application;
import ipc.sven.RegistrationException;
import ipc.sven.data.ConnectionManager;
import ipc.sven.data.MultipleRecordsAffectedException;
import ipc.sven.data.NoRecordsAffectedException;
import ipc.sven.data.SpecificationBySearch;
import ipc.sven.db.tables.pojos.User;
import ipc.sven.endpoints.requests.PostLoginRequest;
import ipc.sven.endpoints.requests.PostUserRequest;
import ipc.sven.endpoints.responses.PostLoginResponse;
import ipc.sven.endpoints.responses.UserResponse;
import ipc.sven.user.IUserRepository;
import ipc.sven.user.UserRepository;
import ipc.sven.utility.Mapper;
import ipc.sven.utility.PATCH;
import ipc.sven.utility.Passwords;
import ipc.sven.utility.Secured;
import ipc.sven.utility.TokenProvider;
import ipc.sven.utility.Validation;
import ipc.sven.utility.ValidationErrorMessage;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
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

@Path("users")
public class UserResource {

    private IUserRepository _userRepository;

    final static Logger logger = LoggerFactory.getLogger(UserResource.class);

    public UserResource() {

        try {
            // If getConnection throws, the SQLException is only logged as text and not rethrown,
            // so the resource is still constructed.
            _userRepository = new UserRepository(new ConnectionManager().getConnection());
        } catch (SQLException e) {
            logger.error(e.toString());
        }
    }

    /**
     * Takes a ready repository and skips ConnectionManager.
     */
    public UserResource(IUserRepository userRepository) {

        _userRepository = userRepository;
    }

    /**
     * Pages with amount, default 100, and offset, default 0, both passed straight to the
     * repository. The search_fields value, default "ID,UserName", picks the fields to match
     * against, and the allowed set comes from UserResponse.search_fields.
     */
    @Secured
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUser(@DefaultValue("100") @QueryParam("amount") int amount,
                            @DefaultValue("0") @QueryParam("offset") int offset,
                            @DefaultValue("")  @QueryParam("search") String search,
                            @DefaultValue("ID,UserName")  @QueryParam("search_fields") String searchFields,
                            @Context UriInfo uriInfo) {

        try {

            List<User> users;
            // The default empty search skips the specification and lists without a filter.
            if(!search.isEmpty()) {
                users = _userRepository.query(amount, offset, new SpecificationBySearch(ipc.sven.db.tables.User.USER, new UserResponse().search_fields, search, searchFields));
            } else { users = _userRepository.query(amount, offset); }
            // A null or empty result answers 200 with an empty JSON array, not 204.
            if(users == null || users.isEmpty()) return Response.ok(new UserResponse[0]).build();

            List<UserResponse> myUsers = users.stream().map(Mapper.convertUserToResponse).collect(Collectors.toList());
            return Response.ok(myUsers).build();

        } catch (Exception ex) {
                // The error is logged with the request URI and rethrown, so the JAX-RS runtime
                // picks the response.
                logger.error("{}", uriInfo.getRequestUri(), ex);
                throw(ex);
        }
    }

    /**
     * Delegates to the private getUserById overload, which returns null for an unknown id.
     */
    @Secured
    @GET
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUserById(@PathParam("id") UUID id,
                                @Context UriInfo uriInfo) throws SQLException {

        try {
            // An unknown id gives 204, as for orchids.
            UserResponse response = getUserById(id);
            if(response == null) return Response.noContent().build();
            return Response.ok(response).build();
        } catch (Exception ex) {
                logger.error("{}", uriInfo.getRequestUri(), ex);
                throw(ex);
        }
    }

    /**
     * All field checks are collected into one ValidationErrorMessage before anything is written.
     * The duplicate-name check throws instead, and it runs before the collected errors are
     * returned.
     */
    @Secured
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response postUser(PostUserRequest request,
                             @Context UriInfo uriInfo,
                             @Context SecurityContext securityContext) throws JsonProcessingException, NoRecordsAffectedException {

        try {

            ValidationErrorMessage validationErrors = new ValidationErrorMessage();

            // The username must pass requiredStringField with a limit of 255.
            if(!Validation.requiredStringField(request.username, 255)) validationErrors.getFields().put("username", "Must not be more than 255 characters");


            if(!Validation.requiredStringField(request.password)) validationErrors.getFields().put("password", "Is required");

            if(!Validation.emailAddress(request.emailAddress)) validationErrors.getFields().put("emailAddress", "Is not valid");

            if(!Validation.role(request.role)) validationErrors.getFields().put("role", "Is not valid");

            // A duplicate name throws even when other fields also failed, so those field errors
            // are not returned.
            if(!isUniqueName(request.username)) throw new RegistrationException("User name (" + request.username + ") already exists");

            // Collected field errors come back as status 500 with the message "Validation errors"
            // and one entry per failing field.
            if (validationErrors.getFields().size() > 0) {
                validationErrors.setStatus(500);
                validationErrors.setMessage("Validation errors");
                return Response.status(500).entity(validationErrors).type(MediaType.APPLICATION_JSON).build();
            }

            User user = new User();
            user.setUsername(request.username);
            user.setEmailaddress(request.emailAddress);
            user.setRole(request.role);
            // Generate the salt. Store that with the hashed password
            // in our application data store.
            if(request.password != null) {
                byte[] salt = Passwords.getNextSalt();
                byte[] password = Passwords.hash(request.password.toCharArray(),salt);
                user.setPassword(Passwords.base64Encode(password));
                user.setSalt(Passwords.base64Encode(salt));
            }
            // Stored as 1 for true and 0 for false.
            user.setIsenabled(request.isEnabled? 1 : 0);
            // The principal's name is recorded as both the creator and the last updater.
            user.setCreatedby(securityContext.getUserPrincipal().getName());
            user.setCreatedon(Timestamp.from(Instant.now()));
            user.setLastupdatedby(securityContext.getUserPrincipal().getName());
            user.setLastupdatedon(Timestamp.from(Instant.now()));

            // The repository assigns the id and returns it.
            UUID id = _userRepository.addUser(user);

            // The Location header is the request's absolute path plus the new id, for example
            // /users/ followed by the UUID.
            UriBuilder builder = uriInfo.getAbsolutePathBuilder();
            builder.path(id.toString());

            // The user is read back by id so the body shows what was stored.
            user = _userRepository.getUser(id);
            UserResponse response = Mapper.convertUserToResponse.apply(user);

            return Response.status(Response.Status.CREATED).
                    location(builder.build()).
                    entity(response).
                    build();

        } catch (Exception ex) {
                // The request object is logged with the URI, then rethrown.
                logger.error("{} {}", uriInfo.getRequestUri(), request.toString(), ex);
                throw(ex);
        }
    }

    /**
     * The body is read as a raw JSON map, so only the keys it carries are changed and absent
     * fields keep their stored values.
     */
    @Secured
    @PATCH
    @Path("/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response patchUser(@PathParam("id") UUID id,
                              String request,
                              @Context UriInfo uriInfo,
                              @Context SecurityContext securityContext) throws SQLException, MultipleRecordsAffectedException, NoRecordsAffectedException, IOException {

        try {

            // Jackson maps JSON strings, booleans and numbers to Java objects, and the code below
            // reads each one through toString().
            HashMap<String, Object> map = new ObjectMapper().readValue( request, HashMap.class);

            // The body must repeat the route id. UUID.fromString throws IllegalArgumentException
            // on a malformed id.
            if(!map.containsKey("id")) throw new RegistrationException("The id field was not specified");
            if(!UUID.fromString(map.get("id").toString()).equals(id)) throw new RegistrationException("The route id and the id field do not match");

            User user = _userRepository.getUser(id);
            // An unknown id gives 204, the same as getUserById.
            if(user == null) return Response.noContent().build();

            // A null result means no field failed.
            ValidationErrorMessage validationErrors = ValidatePatchRequest(map);
            if(validationErrors != null ) return Response.status(500).entity(validationErrors).type(MediaType.APPLICATION_JSON).build();

            // For a user whose stored name lowercases to "admin", "Admin" included, username, role
            // and isEnabled are ignored. Only the email address and password can change.
            if(!user.getUsername().toLowerCase().equals("admin")) {

                if(map.containsKey("username")) {
                    String userName = map.get("username").toString();
                    // The name is set before the uniqueness check. A duplicate throws before
                    // updateUser, so nothing is written.
                    user.setUsername(userName);
                    // Keeping your own current name passes, because the id overload accepts a
                    // match on this user's id.
                    if(!isUniqueName(id, userName)) throw new RegistrationException("User name (" + userName + ") already exists");
                }
                if(map.containsKey("role")) user.setRole(map.get("role").toString());
                // Only a value whose string form is "true" enables the user. Anything else, for
                // example false or "yes", stores 0.
                if(map.containsKey("isEnabled")) user.setIsenabled(map.get("isEnabled").toString().equals("true")? 1 : 0);
            }
            if(map.containsKey("emailAddress")) user.setEmailaddress(map.get("emailAddress").toString());
            // Each password change draws a fresh salt and stores the new hash and salt together.
            if(map.containsKey("password")) {

                byte[] salt = Passwords.getNextSalt();
                byte[] password = Passwords.hash(map.get("password").toString().toCharArray(), salt);
                user.setPassword(Passwords.base64Encode(password));
                user.setSalt(Passwords.base64Encode(salt));
            }

            user.setLastupdatedby(securityContext.getUserPrincipal().getName());
            user.setLastupdatedon(Timestamp.from(Instant.now()));

            _userRepository.updateUser(user);

            // Answers 200 with the user read back after the update.
            return Response.ok(getUserById(id)).build();

        } catch (Exception ex) {
                // The raw body may carry a password, so it is not logged
                logger.error("{}", uriInfo.getRequestUri(), ex);
                throw(ex);
        }
    }

    /**
     * Checks only the keys present in the map. It returns null rather than an empty message when
     * nothing failed, which is what patchUser tests for.
     */
    private ValidationErrorMessage ValidatePatchRequest(HashMap<String, Object> map) {

        ValidationErrorMessage validationErrors = new ValidationErrorMessage();

        if(map.containsKey("username")) {
            String userName = map.get("username").toString();
            if(!Validation.requiredStringField(userName, 255)) validationErrors.getFields().put("username", "Must not be more than 255 characters");
        }

        // A password key whose value fails requiredStringField is reported as "Is required".
        if(map.containsKey("password")) if(!Validation.requiredStringField(map.get("password").toString())) validationErrors.getFields().put("password", "Is required");

        if(map.containsKey("emailAddress")) if(!Validation.emailAddress(map.get("emailAddress").toString())) validationErrors.getFields().put("emailAddress", "Is not valid");

        if(map.containsKey("role")) if(!Validation.role(map.get("role").toString())) validationErrors.getFields().put("role", "Is not valid");

        if(validationErrors.getFields().size() > 0) return validationErrors;
        else return null;
    }


    /**
     * True when no user has the name, or when the one who has it is this id. The stored id goes
     * through toString() and UUID.fromString so it can be compared with a UUID.
     */
    private boolean isUniqueName(UUID id, String userName) {

        User user = _userRepository.getUser(userName);
        if(user == null) return true;
        else return UUID.fromString(user.getId().toString()).equals(id);
    }

    /**
     * Used on creation: any existing user with the name makes it non-unique.
     */
    private boolean isUniqueName(String userName) {

        User user = _userRepository.getUser(userName);
        if(user == null) return true;
        else return false;
    }

    /**
     * An unknown id answers 200 just like a successful delete, so repeating a delete gives the
     * same result.
     */
    @Secured
    @DELETE
    @Path("/{id}")
    public Response deleteUser(@PathParam("id") UUID id,
                               @Context UriInfo uriInfo) {

        User user = _userRepository.getUser(id);
        if(user == null) return Response.ok().build();
        // The admin user, matched case-insensitively, is refused with 400 and a text body.
        if(user.getUsername().toLowerCase().equals("admin"))
            return Response.status(Response.Status.BAD_REQUEST).entity("Admin user can not be deleted").build();

        try {
            _userRepository.removeUser(user);
        } catch (NoRecordsAffectedException e) {
            logger.error(e.toString());
            return Response.ok().build();
        } catch (MultipleRecordsAffectedException e) {
            // More than one row affected is logged and answered with 417.
            logger.error(e.toString());
            return Response.status(Response.Status.EXPECTATION_FAILED).build();
        }
        return Response.ok().build();

    }

    @POST
    @Path("/login")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response postLogin(PostLoginRequest request,
                              @Context UriInfo uriInfo) {

        if(request.password==null || request.password.isEmpty() || request.username==null || request.username.isEmpty())
            return Response.status(Response.Status.UNAUTHORIZED).build();

        User user = _userRepository.getUser(request.username);
        if(user == null) return Response.status(Response.Status.UNAUTHORIZED).build();

        try {

            // The stored salt and hash are base64-decoded, and the supplied password is checked
            // against them.
            boolean isPasswordMatch = Passwords.isExpectedPassword(
                    request.password.toCharArray(),
                    Passwords.base64Decode(user.getSalt()),
                    Passwords.base64Decode(user.getPassword())
            );

            if(isPasswordMatch) {

                PostLoginResponse response = Mapper.convertUserToLoginResponse.apply(user);
                // The token carries the user's id, name and role plus the running Application's
                // name and id.
                response.token = new TokenProvider().getUserToken(UUID.fromString(user.getId().toString()), user.getUsername(), user.getRole(), Application.getInstance().getName(), Application.getInstance().getId() );
                return Response.ok(response).build();

            } else return Response.status(Response.Status.UNAUTHORIZED).build();

        } catch (Exception ex) {
                // The request object is logged with the URI, then rethrown.
                logger.error("{} {}", uriInfo.getRequestUri(), request, ex);
                throw(ex);
        }
    }

    /**
     * Returns null for an unknown id, otherwise the mapped response. getUserById and patchUser use
     * it to build their replies.
     */
    private UserResponse getUserById(UUID id) throws SQLException {

        User user = _userRepository.getUser(id);
        if(user == null) return null;
        return Mapper.convertUserToResponse.apply(user);
    }
}
