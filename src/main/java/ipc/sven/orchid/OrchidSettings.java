/*
 * Serializable settings bound by Jackson, with unknown JSON properties skipped, holding the RTSP
 * port, RTSP protocol and environment.
 */
package ipc.sven.orchid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrchidSettings implements Serializable {
    public int rtspPort;
    public String rtspProtocol;
    public String environment;
}
