/*
 * Public-field holder for an id, name, uri, username and password.
 */
package ipc.sven.endpoints.requests;

import java.util.UUID;

public class PostOrchidRequest {

    public UUID id;
    public String name;
    public String uri;
    public String username;
    public String password;
}
