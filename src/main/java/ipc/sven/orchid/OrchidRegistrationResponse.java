/*
 * Registration reply: the created issuer record and the device's own id, which register copies
 * onto the Orchid object.
 */
package ipc.sven.orchid;

import java.util.UUID;

class OrchidRegistrationResponse {
    public OrchidRegistrationIssuer issuer;
    public UUID orchid; // Orchid ID
}
