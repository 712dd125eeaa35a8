/*
 * Unchecked exception with a fixed message saying the device is already registered to a server.
 */
package ipc.sven;

public class AlreadyRegisteredException extends RuntimeException {
    public AlreadyRegisteredException() {
        super("This Orchid device has already been registered to a Fusion server.");
    }
}
