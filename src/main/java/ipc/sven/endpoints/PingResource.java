/*
 * Answers GET /ping with a plain-text "pong!" and, unlike the other resources here, carries no
 * @Secured annotation.
 */
package ipc.sven.endpoints;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("ping")
public class PingResource {
    @GET
    @Produces({"text/plain"})
    public Response getPing() {
        return Response.ok().entity("pong!").build();
    }
}
