/*
 * Sets three no-cache headers on every API response, overwriting any a resource set.
 */
package ipc.sven.utility;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

/**
 * Keeps browsers and proxies from caching the API's answers, which change as devices are polled.
 */
@Provider
public class NoCacheResponseFilter implements ContainerResponseFilter {

    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) {
        MultivaluedMap<String, Object> headers = responseContext.getHeaders();
        headers.putSingle("Cache-Control", "no-cache, no-store, must-revalidate");
        headers.putSingle("Pragma", "no-cache");
        // An Expires of 0 is not a valid date, which caches treat as already expired.
        headers.putSingle("Expires", "0");
    }
}
