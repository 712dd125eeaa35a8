/*
 * JSON body posted to register this program with a device: its id, access token, shared key,
 * description and URI.
 */
package ipc.sven.orchid;

import java.util.UUID;

class OrchidRegistrationRequest {
    public UUID id; // Fusion ID
    public String access_token;
    public OrchidRegistrationKey key;
    public String description;
    public String uri; // Fusion Uri
}
