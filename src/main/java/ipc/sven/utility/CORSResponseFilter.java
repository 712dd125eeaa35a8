/*
 * Adds cross-origin headers to every API response, replacing any earlier value of each header; the
 * wildcard lets any origin call.
 */
package ipc.sven.utility;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

/**
 * Lets a page from another origin call the API with a token and every verb the resources use.
 */
@Provider
public class CORSResponseFilter implements ContainerResponseFilter {

    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) {
        MultivaluedMap<String, Object> headers = responseContext.getHeaders();
        headers.putSingle("Access-Control-Allow-Origin", "*");
        // PURGE is not a standard HTTP verb but is listed because the orchid resource answers it.
        headers.putSingle("Access-Control-Allow-Methods", "GET, POST, PATCH, PURGE, DELETE, OPTIONS");
        headers.putSingle("Access-Control-Allow-Headers", "Authorization, Content-Type, Accept, X-Requested-With");
        // Lets scripts read Location, which a create answers with the new item's URL.
        headers.putSingle("Access-Control-Expose-Headers", "Location");
    }
}
