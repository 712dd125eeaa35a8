/*
 * Issues tokens for stored orchid records through TokenProvider, keyed by orchid id, always
 * passing the same fixed second argument. Only type=orchid is accepted, in any letter case. Any
 * other type, or none, gets 400 with a FailureResponse. The list endpoint covers the first 1000
 * orchids, and the by-id endpoint returns 204 for an unknown id.
 */
package ipc.sven.endpoints;

import ipc.sven.data.ConnectionManager;
import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.endpoints.responses.FailureResponse;
import ipc.sven.orchid.IOrchidRepository;
import ipc.sven.orchid.OrchidRepository;
import ipc.sven.utility.Secured;
import ipc.sven.utility.TokenProvider;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("tokens") @Secured
public class TokenResource {
    private IOrchidRepository _orchidRepository;
    private TokenProvider _tokenProvider;

    final static Logger logger = LoggerFactory.getLogger(TokenResource.class);

    /**
     * TokenProvider is created outside the try, so it exists even when the repository could not be
     * built.
     */
    public TokenResource() {
        try {
            _orchidRepository = new OrchidRepository(new ConnectionManager().getConnection());
        } catch (SQLException e) {
            logger.error("Could not create Orchid repository {}", e);
        }
        _tokenProvider = new TokenProvider();
    }

    public TokenResource(IOrchidRepository orchidRepository, TokenProvider tokenProvider) {
        _orchidRepository = orchidRepository;
        _tokenProvider = tokenProvider;
    }

    @GET @Produces("application/json")
    public Response getTokens(@QueryParam("type") String tokenType) {
        try
        {
            // The null check comes first, so a missing type parameter falls through to the 400
            // response instead of throwing.
            if (tokenType != null && tokenType.toLowerCase().equals("orchid")) {
                // Keys are orchid id strings, so the JSON body is an object mapping each id to its
                // token.
                HashMap<String, String> tokens = new HashMap<String, String>();
                // Only the first 1000 orchids are read. A 1001st orchid gets no token from this
                // endpoint.
                List<Orchid> orchids = _orchidRepository.query(1000, 0);
                for (Orchid orchid : orchids) {
                    tokens.put(orchid.getId().toString(), _tokenProvider.getOrchidToken(orchid, "FUSION"));
                }
                return Response.ok().entity(tokens).build();
            }
            return Response.status(Response.Status.BAD_REQUEST).entity(new FailureResponse("type must be 'orchid'")).build();
        } catch (Exception ex) {
            // Only the exception's toString is logged, without a stack trace, before it is
            // rethrown.
            logger.error(ex.toString());
            throw ex;
        }
    }

    @GET @Path("/{id}") @Produces("application/json")
    public Response getToken(@PathParam("id") UUID orchidId, @QueryParam("type") String tokenType) {
        if (tokenType != null && tokenType.toLowerCase().equals("orchid")) {
            // A single-entry map keeps the same shape as the list response, so callers can parse
            // both the same way.
            HashMap<String, String> tokens = new HashMap<String, String>();
            Orchid orchid = _orchidRepository.getOrchid(orchidId);
            if (orchid == null)
                return Response.noContent().build();
            else {
                tokens.put(orchid.getId().toString(), _tokenProvider.getOrchidToken(orchid, "FUSION"));
                return Response.ok().entity(tokens).build();
            }
        }
        return Response.status(Response.Status.BAD_REQUEST).entity(new FailureResponse("type must be 'orchid'")).build();
    }

}
