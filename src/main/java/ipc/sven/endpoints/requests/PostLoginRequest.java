/*
 * Login body holding the user name and plain password that postLogin checks.
 */
package ipc.sven.endpoints.requests;

public class PostLoginRequest {

    public String username;
    public String password;
}
