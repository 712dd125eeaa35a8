/*
 * Unchecked exception for a version mismatch between the two products.
 */
package ipc.sven;

public class IncompatibleVersionException extends RuntimeException {
    public IncompatibleVersionException(String expectedVersion, String actualVersion) {
        // Actual version comes first: expected 2 and actual 3.1 read 'not compatible with Orchid
        // version 3.1. Fusion requires 2.X.'
        super(String.format("Fusion is not compatible with Orchid version %1$s. Fusion requires %2$s.X.", actualVersion, expectedVersion));
    }
}
