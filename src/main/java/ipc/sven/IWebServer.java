/*
 * Lets Server start a plain or TLS listener and build a TLS context from PEM files.
 */
package ipc.sven;

import java.io.IOException;

import javax.net.ssl.SSLContext;

public interface IWebServer {
    void startSsl(int port, String host, SSLContext sslContext);
    void start(int port, String host);

    SSLContext getSslContext(String pemFile, String keyFile) throws IOException;
}
