package ipc.sven.orchid;

import java.io.Serializable;

/**
 * Represents the result from Orchid of a request to the /service/cameras endpoint.
 */
public class OrchidCameras implements Serializable {
    /**
     * Null when the device reports no cameras. The puller checks for that before iterating.
     */
    public OrchidCamera[] cameras;
    public int online;
    public int available;
    public String href;
}
