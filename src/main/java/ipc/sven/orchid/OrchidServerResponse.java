/*
 * Holder with public fields for a link, a name, an integer id and a UUID.
 */
package ipc.sven.orchid;

import java.util.UUID;

class OrchidServerResponse {
    public String href;
    public String name;
    public Integer id;
    public UUID uuid;
}
