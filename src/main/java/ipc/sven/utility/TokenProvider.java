package ipc.sven.utility;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.impl.crypto.MacProvider;

import ipc.sven.db.tables.pojos.Orchid;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenProvider {
    static final Logger logger = LoggerFactory.getLogger(TokenProvider.class);
    // Signs and verifies user tokens (AuthorizationFilter). A random key made at each start, so
    // tokens from before a restart are refused and the user logs in again.
    static final String USER_TOKEN_KEY = Passwords.base64Encode(MacProvider.generateKey(SignatureAlgorithm.HS512).getEncoded());

    /**
     * Creates a JSON Web Token (JWT) for an authenticated user
     * @param userId  the Id of the authenticated user
     * @param userName  the user name of the authenticated user
     * @param role  the authenticated user's role
     * @param issuer the name of the issuer
     * @param applicationId the Id of the application, stored as a claim
     * @return a string representing the JWT
     */
    public String getUserToken(UUID userId, String userName, String role, String issuer, UUID applicationId){

        return Jwts.builder()
                .claim("role", role)
                .claim("applicationId", applicationId.toString())
                .setId(userId.toString())
                .setIssuer(issuer)
                .setIssuedAt( new Date(System.currentTimeMillis()))
                .setSubject(userName)
                .signWith(
                        SignatureAlgorithm.HS512,
                        USER_TOKEN_KEY)
                .compact();
    }

    public String getOrchidToken(Orchid orchid, String issuer){

        // Account for any clock difference between the two
        final Date localNow = new Date();
        final Date offsetNow = new Date(localNow.getTime() - orchid.getTimeoffset());
        // token expires two minutes after issue
        final Date offsetExpires = new Date(offsetNow.getTime() + (1000 * 60 * 2));
        return Jwts.builder()
                .setId(orchid.getId().toString())
                .setIssuer(issuer)
                .setExpiration(offsetExpires)
                .setIssuedAt(offsetNow)
                .setHeaderParam("typ", "JWT")
                .signWith(
                        SignatureAlgorithm.HS256,
                        orchid.getSharedsecret())
                .compact();
    }
}
