/*
 * Holder for a build date and version string, both kept as text.
 */
package ipc.sven.orchid;

class OrchidVersionResponse {
    public String buildDate;
    public String version;
}
