package ipc.sven.utility;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Answers what a resource throws with a JSON body that carries the exception's message. A
 * WebApplicationException (an unknown path, a wrong verb, ...) keeps its own status; anything
 * else answers 500, like the resources' own validation answers.
 */
@Provider
public class AppExceptionMapper implements ExceptionMapper<Exception> {

    @Override
    public Response toResponse(Exception exception) {
        int status = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
        if (exception instanceof WebApplicationException) {
            status = ((WebApplicationException) exception).getResponse().getStatus();
        }

        ValidationErrorMessage body = new ValidationErrorMessage();
        body.setStatus(status);
        body.setMessage(exception.getMessage());
        return Response.status(status).entity(body).type(MediaType.APPLICATION_JSON).build();
    }
}
