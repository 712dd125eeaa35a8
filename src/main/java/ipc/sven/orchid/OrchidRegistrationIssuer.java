/*
 * Issuer record the device returns after registration: description, link, id and URI.
 */
package ipc.sven.orchid;

import java.util.UUID;

class OrchidRegistrationIssuer {
    public String description;
    public String href;
    public UUID id;
    public String uri;
}
