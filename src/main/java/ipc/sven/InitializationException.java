/*
 * Unchecked startup failure; Initializer catches it and reports failure as false.
 */
package ipc.sven;

public class InitializationException extends RuntimeException {

    public InitializationException(String message) {
        super(message);
    }
}
