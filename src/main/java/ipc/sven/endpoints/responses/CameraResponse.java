/*
 * Holds one camera's data as public fields for an endpoint response; configuration, primaryStream
 * and capabilities are loose string-keyed maps, and search_fields starts with the same five field
 * names in every instance.
 */
package ipc.sven.endpoints.responses;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class CameraResponse {
    public String[] search_fields = new String[] {"Driver", "Name", "Model", "HostName", "IPAddress"};
    public String name;
    public String model;
    public String driver;
    public String hostName;
    public String ipAddress;
    public UUID orchidId;
    public Integer id;
    public HashMap<String, Object> configuration;
    public HashMap<String, Object> primaryStream;
    public HashMap<String, Object> capabilities;
    public Date lastArchiveWritten;
    public String lastStreamState;
}
