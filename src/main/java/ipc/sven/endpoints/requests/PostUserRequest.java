/*
 * Create-user body read by postUser, which ignores its id. isEnabled is a boxed Boolean.
 */
package ipc.sven.endpoints.requests;

import java.util.UUID;

public class PostUserRequest {

    public UUID id;
    public String username;
    public String emailAddress;
    public String role;
    public Boolean isEnabled;
    public String password;
}
