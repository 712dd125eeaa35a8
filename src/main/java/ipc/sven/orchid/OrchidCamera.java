/*
 * Maps one camera entry from the device's JSON, skipping unknown properties; configuration and
 * capabilities stay untyped Objects holding arbitrary JSON.
 */
package ipc.sven.orchid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrchidCamera extends ResourceIdentifier {
    public Boolean active;
    public String name;
    public Object configuration;
    public String driver;
    public Object capabilities;
    public ResourceIdentifier primaryStream;
    public OrchidStream[] streams;
}
