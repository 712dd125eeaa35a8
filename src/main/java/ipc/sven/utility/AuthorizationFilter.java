/*
 * Checks the bearer token on @Secured calls and swaps the request's security context for one built
 * from the token's claims, so resources read the user name and role from it. A missing or
 * unverifiable token ends the request with 401 before any resource runs.
 */
package ipc.sven.utility;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;

import java.security.Principal;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.ext.Provider;

/**
 * Lets a @Secured call through only with "Authorization: Bearer token", the token being one that
 * TokenProvider.getUserToken signed. The token's subject, the user name, becomes the principal.
 */
@Secured
@Provider
@Priority(Priorities.AUTHENTICATION)
public class AuthorizationFilter implements ContainerRequestFilter {
    /**
     * The trailing space belongs to the prefix, so the header must read exactly "Bearer " then the
     * token; "bearer x" is refused.
     */
    private static final String BEARER = "Bearer ";

    @Override
    public void filter(ContainerRequestContext requestContext) {
        String header = requestContext.getHeaderString(HttpHeaders.AUTHORIZATION);
        if (header == null || !header.startsWith(BEARER)) {
            requestContext.abortWith(Response.status(Response.Status.UNAUTHORIZED).build());
            return;
        }

        Claims claims;
        try {
            // Parsing checks the signature against USER_TOKEN_KEY; a bad, expired or malformed
            // token throws and is answered 401.
            claims = Jwts.parser()
                    .setSigningKey(TokenProvider.USER_TOKEN_KEY)
                    .parseClaimsJws(header.substring(BEARER.length()).trim())
                    .getBody();
        } catch (JwtException | IllegalArgumentException ex) {
            requestContext.abortWith(Response.status(Response.Status.UNAUTHORIZED).build());
            return;
        }

        String userName = claims.getSubject();
        // A token without a role claim leaves role null, and isUserInRole then answers false for
        // every role.
        String role = claims.get("role", String.class);
        // Read before the context is replaced, so the new one still reports the real transport.
        boolean secure = requestContext.getSecurityContext().isSecure();
        requestContext.setSecurityContext(new SecurityContext() {
            @Override
            public Principal getUserPrincipal() {
                return () -> userName;
            }

            @Override
            public boolean isUserInRole(String value) {
                // Case-insensitive: a role claim of "ADMIN" passes a check for "admin".
                return value != null && value.equalsIgnoreCase(role);
            }

            @Override
            public boolean isSecure() {
                return secure;
            }

            @Override
            public String getAuthenticationScheme() {
                return "Bearer";
            }
        });
    }
}
