/*
 * Holder with public fields for one stream's link, id, retry count and state.
 */
package ipc.sven.orchid;

class OrchidStreamStatus {
    public String href;
    public int id;
    public int retryCount;
    public String streamState;
}
