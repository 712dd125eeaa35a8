/*
 * Reads settings from the fusion.properties resource supplied by ConfigProvider and offers typed
 * getters with built-in defaults. Every lookup reopens and reloads the file rather than caching
 * its contents. clearNewPassword rewrites that same file on disk without its new.password lines.
 * The constructors let a ConfigProvider or Host be supplied in place of the defaults.
 */
package ipc.sven.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Properties;

import org.glassfish.jersey.server.TracingConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesProvider {

    static final Logger logger = LoggerFactory.getLogger(PropertiesProvider.class);


    ConfigProvider _configProvider;
    Host _host;

    public  PropertiesProvider() {
        this(new ConfigProvider(), new Host());
    }

    public PropertiesProvider(ConfigProvider configProvider) {
        this(configProvider,  new Host());
    }

    public PropertiesProvider(Host host) {
        this(new ConfigProvider(), host);
    }

    public PropertiesProvider(ConfigProvider configProvider, Host host) {

        _configProvider = configProvider;
        _host = host;
    }

    /**
     * Returns the value property if it exists, or the defaultValue otherwise
     * @param key The property we are looking for
     * @param defaultValue The value to return if the property is not defined
     * @return a value either from the configuration file, or the defaultValue
     */
    public String getPropValue(String key, String defaultValue) {

        // try-with-resources skips closing a null resource, so a missing file reaches the null
        // check below instead of failing.
        try (InputStream inputStream = _configProvider.getConfigStream()) {

            Properties prop = new Properties();
            // Without a configuration file on the classpath every key has its default.
            if (inputStream != null) {
                prop.load(inputStream);
            }

            // The default applies only when the key is absent; a key present with an empty value
            // returns "".
            return prop.getProperty(key, defaultValue);

        } catch (IOException ex) {

            // A read failure is logged and treated like a missing key.
            logger.error(
                    "Could not retrieve  property '{}' from config file", key, ex);

            return defaultValue;
        }
    }


    public int getListeningPort() {
        String portValue = getPropValue("listening.port", "8080");
        try {
            // Any non-numeric text, such as "80a", falls back to 8080 just like a missing key.
            return Integer.parseInt(portValue);
        }
        catch (Exception ex)
        {
            return 8080;
        }
    }

    public String getListeningHost() {
        return getPropValue("listening.host", "0.0.0.0");
    }

    public String getListeningProtocol() {
        return getPropValue("listening.protocol", "http");
    }

    public String getNewPassword() {
        // An empty result means the key is absent or has no value.
        return getPropValue("new.password", "") ;
    }

    public void clearNewPassword(){

        try {
            URL url = _configProvider.getConfigResource();
            String absolutePath = null;
            try {
                // Going through a URI decodes escapes such as %20, giving a real file system path
                // for the File calls below.
                absolutePath = Paths.get( url.toURI() ).toString() ;
            } catch (URISyntaxException e) {
                logger.error("Could not get path to config file", e);
            }

            logger.debug("Opening conf file " + absolutePath);
            File inputFile = new File(absolutePath);
            logger.debug("Creating backup conf file " + absolutePath);
            File tempFile = new File(absolutePath + ".bak");
            logger.debug("Opening files");


            try (BufferedReader reader = new BufferedReader(new FileReader(inputFile));
                 BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile))) {
                logger.debug("Opened files");

                String lineToRemove = "new.password";
                String currentLine;

                while((currentLine = reader.readLine()) != null) {
                    // trim surrounding whitespace when comparing with lineToRemove
                    String trimmedLine = currentLine.trim();
                    // Matches on prefix after trimming, so "new.password=x" and "
                    // new.password.old=y" are both dropped, while "#new.password" is kept.
                    if(trimmedLine.startsWith(lineToRemove)) {
                        continue;
                    }
                    // Lines are rewritten with the platform line separator, whatever endings the
                    // file had.
                    writer.write(currentLine + System.getProperty("line.separator"));
                }
            }

            // Deleting first lets renameTo succeed where it refuses an existing target; if the
            // rename still fails, the remaining content survives only in the .bak file.
            inputFile.delete();
            boolean success = tempFile.renameTo(inputFile);
            if (!success) {
                logger.error("Could not rename properties file. =(");
            }
        } catch (IOException ex) {
            logger.error("Could not clear new.password from config file.", ex);
        }
    }

    public String getDatabaseFile() {
        return getPropValue("database.file", "fusion.sqlite");
    }

    public int getOrchidPollingInterval() {
        String value = getPropValue("orchid.polling.interval", "30");
        // No fallback here: a non-numeric value throws NumberFormatException to the caller.
        return Integer.parseInt(value);
    }

    public String getSslPemFile() {
        return getPropValue("ssl.pem", "");
    }

    public String getSslKeyFile() {
        return getPropValue("ssl.key", "");
    }

    public String getJerseyTracingType(){
        // The default is the constant name of Jersey's TracingConfig.OFF.
        return getPropValue("jersey.tracing.type", TracingConfig.OFF.name());
    }

    public String getJerseyTracingThreshold(){
        return getPropValue("jersey.tracing.threshold","TRACE");
    }

}
