package ipc.sven.utility;

import java.net.InetAddress;
import java.net.UnknownHostException;

// Wraps lookup of the local host name
class Host {
    public String getHostName() throws UnknownHostException {
       return InetAddress.getLocalHost().getHostName();
    }
}
