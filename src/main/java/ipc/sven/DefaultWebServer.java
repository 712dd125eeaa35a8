/*
 * Runs an embedded Undertow server that serves classpath files at the root, with index.html as the
 * welcome file, and a servlet deployment from DeploymentInfoFactory under /fusion. start and
 * startSsl share getBuilder for the handler tree and differ only in adding a plain or an HTTPS
 * listener. getSslContext turns PEM certificate and key files into an in-memory key store and a
 * TLS context, which callers obtain first and then pass to startSsl.
 */
package ipc.sven;

import io.undertow.Handlers;
import io.undertow.Undertow;
import io.undertow.server.handlers.resource.ClassPathResourceManager;
import io.undertow.servlet.Servlets;
import io.undertow.servlet.api.DeploymentManager;

import java.io.FileReader;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultWebServer implements IWebServer {
    final static Logger logger = LoggerFactory.getLogger(DefaultWebServer.class);
    /**
     * Returned by buildTrustManagers whenever a non-null store is passed; getSslContext passes
     * null, so its contexts use the factory trust managers instead.
     */
    public final static TrustManager[] TRUST_ALL_CERTS = new X509TrustManager[] { new DummyTrustManager() };

    private DeploymentInfoFactory _deploymentInfoFactory;

    public DefaultWebServer(DeploymentInfoFactory _deploymentInfoFactory) {
        // BouncyCastle backs PEMReader; Security.addProvider adds nothing when a provider of that
        // name is already installed, so several servers register it once.
        Security.addProvider(new BouncyCastleProvider());
        this._deploymentInfoFactory = _deploymentInfoFactory;
    }

    @Override
    public void startSsl(int port, String host, SSLContext sslContext) {
        Undertow.Builder builder = getBuilder(port, host);
        builder.addHttpsListener(port, host, sslContext);
        Undertow server = builder.build();
        server.start();
        logger.info("Started server at https://{}:{}", host, port);
    }

    @Override
    public void start(int port, String host) {
        Undertow.Builder builder = getBuilder(port, host);
        builder.addHttpListener(port, host);
        Undertow server = builder.build();
        server.start();
        logger.info("Started server at http://{}:{}", host, port);
    }

    /**
     * Each call creates and deploys a fresh servlet deployment in the default container; port and
     * host are used only in the error log. A failure while starting the deployment ends the
     * process with exit code -1, so a builder is returned only once its handler is set.
     */
    private Undertow.Builder getBuilder(int port, String host) {
        Undertow.Builder builder = Undertow.builder();

        DeploymentManager manager = Servlets.defaultContainer().addDeployment(_deploymentInfoFactory.build());
        // deploy must run before manager.start, which returns the HttpHandler mounted under
        // /fusion.
        manager.deploy();

        try {
            // Requests under /fusion go to the servlet handler; other paths are looked up as
            // resources from the root of the class loader, with index.html as the welcome file.
            builder.setHandler(Handlers.path()
            .addPrefixPath("/", Handlers.resource(
            new ClassPathResourceManager(Server.class.getClassLoader(), ""))
            .addWelcomeFiles("index.html"))
            .addPrefixPath("/fusion", manager.start())
            );
        } catch (Exception e) {
            logger.error("Could not start server at {}:{}", host, port, e);
            System.exit(-1);
        }

        return builder;
    }

    /**
     * Builds an SSLContext from the given PEM certificate and key files
     *
     * @return SSLContext
     * @throws java.io.IOException
     */
    @Override
    public SSLContext getSslContext(String pemFile, String keyFile) throws IOException {
        KeyStore keyStore = loadKeyStoreFromPem(pemFile, keyFile);
        KeyManager[] keyManagers = buildKeyManagers(keyStore);
        // A null store sends buildTrustManagers to TrustManagerFactory, which with a null store
        // uses the JVM default trust anchors.
        TrustManager[] trustManagers = buildTrustManagers(null);
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagers, null);
            return sslContext;
        } catch (NoSuchAlgorithmException | KeyManagementException ex) {
            throw new IOException("Unable to create and initialize the SSLContext", ex);
        }
    }

    /**
     * Only the first PEM object of each file is read: the certificate file must start with an
     * X.509 certificate and the key file with something PEMReader returns as a KeyPair. Any
     * failure, such as a missing file or a failed cast, is logged and rethrown as
     * InitializationException.
     */
    private KeyStore loadKeyStoreFromPem(String pemFile, String keyFile) {
        try {
            PEMReader pemReader = new PEMReader(new FileReader(pemFile));
            X509Certificate cert = (X509Certificate) pemReader.readObject();
            PEMReader keyReader = new PEMReader(new FileReader(keyFile));
            KeyPair keyPair = (KeyPair)keyReader.readObject();
            PrivateKey key = keyPair.getPrivate();
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store; entries cannot be added before it.
            keyStore.load(null);
            keyStore.setCertificateEntry("cert-alias", cert);
            // The key gets an empty password and a one-certificate chain; buildKeyManagers passes
            // the same empty password, which it needs to recover the key.
            keyStore.setKeyEntry("key-alias", key, "".toCharArray(), new Certificate[]{cert});
            return keyStore;
        } catch (Exception e) {
            logger.error("Could not create SSLContext", e);
            throw new InitializationException("Could not create SSLContext keystore");
        }
    }

    private static TrustManager[] buildTrustManagers(KeyStore trustStore) throws IOException {
        TrustManager[] trustManagers = null;
        if (trustStore == null) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(trustStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException | KeyStoreException exc) {
                throw new IOException("Unable to initialise TrustManager[]", exc);
            }
        } else {
            trustManagers = TRUST_ALL_CERTS;
        }

        return trustManagers;
    }

    /**
     * Checked factory errors are wrapped in IOException, so getSslContext declares only
     * IOException for them.
     */
    private static KeyManager[] buildKeyManagers(KeyStore keyStore) throws IOException {
        try {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, "".toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (NoSuchAlgorithmException | UnrecoverableKeyException | KeyStoreException exc) {
            throw new IOException("Unable to initialise KeyManager[]", exc);
        }
    }
}
