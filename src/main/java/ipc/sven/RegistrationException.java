/*
 * Unchecked exception with an optional array of field names, left null by the one-argument
 * constructor.
 */
package ipc.sven;

public class RegistrationException extends RuntimeException {
    public String[] fields;

    public RegistrationException(String message) {
        super(message);
    }
    public RegistrationException(String message, String[] fields) {
        super(message);
        this.fields = fields;
    }
}
