package ipc.sven.endpoints.responses;

/**
 * Response object for a general failure message.
 */
public class FailureResponse
{

    public String reason;

    /**
     * Stores the reason as given, including null.
     */
    public FailureResponse(String reason) {
        this.reason = reason;
    }
}
