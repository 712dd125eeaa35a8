package ipc.sven.endpoints.responses;

/**
 * Response object for a successful authentication attempt.
 */
public class PostLoginResponse extends UserResponse
{
    /**
     * Present only after a successful login, alongside the inherited user fields.
     */
    public String token;
}
