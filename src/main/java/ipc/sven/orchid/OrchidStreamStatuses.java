/*
 * Holder pairing a link with an array of per-stream status entries.
 */
package ipc.sven.orchid;

class OrchidStreamStatuses {
    public String href;
    public OrchidStreamStatus[] streams;
}
