/*
 * Serializable camera status: last archive write time, retry count and stream state.
 */
package ipc.sven.orchid;

import java.io.Serializable;
import java.util.Date;

public class OrchidCameraStatus implements Serializable {
    public Date lastArchiveWritten;
    public int retryCount;
    public String streamState;
}
