/*
 * Holds a numeric error code and reason text for failed calls.
 */
package ipc.sven.utility;

@SuppressWarnings("WeakerAccess")
public class ErrorResponse {
    public int code;
    public String reason;
}
