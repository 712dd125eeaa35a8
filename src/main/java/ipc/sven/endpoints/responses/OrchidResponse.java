package ipc.sven.endpoints.responses;

import java.util.Date;
import java.util.UUID;

/**
 * Response object for Orchid entities.
 */
public class OrchidResponse {
    /**
     * The search names are capitalized, unlike the fields they stand for.
     */
    public String[] search_fields = new String[] {"Name", "Uri", "Version", "FailureReason"};
    public UUID id;
    public String name;
    public String uri;
    public boolean isAvailable;
    // The Orchid version.
    public String version;
    // The last time this Orchid device was marked available by Fusion.
    public Date lastAvailable;
    // The last time Fusion checked on this Orchid device.
    public Date lastChecked;
    // If there was a problem with this Orchid device, the reason for it.
    public String failureReason;

    /**
     * Camera counts and RTSP settings as last reported by the Orchid device.
     */
    public int camerasOnline;
    public int camerasAvailable;
    public int rtspPort;
    public String rtspProtocol;
    public String environment;
}
