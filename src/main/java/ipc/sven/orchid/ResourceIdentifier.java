/*
 * Serializable base holding an integer id and a link, extended by OrchidStream.
 */
package ipc.sven.orchid;

import java.io.Serializable;

public class ResourceIdentifier implements Serializable {
    public int id;
    public String href;
}
