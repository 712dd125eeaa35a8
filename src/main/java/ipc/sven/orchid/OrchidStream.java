/*
 * Stream description bound by Jackson that ignores unknown properties. It adds untyped
 * configuration objects and a name to the inherited id and link.
 */
package ipc.sven.orchid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrchidStream extends ResourceIdentifier {
    public Object configuration;
    public Object recordingConfiguration;
    public String name;
}
