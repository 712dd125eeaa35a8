/*
 * Looks up fusion.properties through this class's class loader, either as an open stream or as a
 * URL; each returns null when no such resource exists.
 */
package ipc.sven.utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ConfigProvider {

    /*the name of the configuration file*/
    public static final String FUSION_PROPERTIES_FILENAME = "fusion.properties";

    public InputStream getConfigStream() throws IOException {
        return  getClass().getClassLoader().getResourceAsStream(FUSION_PROPERTIES_FILENAME);
    }

    public URL getConfigResource() throws IOException {
        return getClass().getClassLoader().getResource(FUSION_PROPERTIES_FILENAME);
    }
}
