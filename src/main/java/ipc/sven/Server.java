/*
 * Entry point: class loading opens the database for the user repository, then main runs the
 * migration and password-reset tasks, starts the web server over HTTP or HTTPS as configured and
 * starts polling. Dependencies live in static fields read by main, so the constructor can swap
 * them before main runs. A failed initialisation, TLS context build or poller start logs an error
 * and returns from main.
 */
package ipc.sven;

import ipc.sven.data.ConnectionManager;
import ipc.sven.orchid.OrchidPuller;
import ipc.sven.user.IUserRepository;
import ipc.sven.user.UserRepository;
import ipc.sven.utility.Poller;
import ipc.sven.utility.PropertiesProvider;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.flywaydb.core.Flyway;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Server {
    final static Logger logger = LoggerFactory.getLogger(Server.class);
    private static IWebServer _defaultServer = new DefaultWebServer(new DeploymentInfoFactory());
    private static PropertiesProvider _propertiesProvider = new PropertiesProvider();
    private static Initializer _initializer = new Initializer();
    private static Poller _poller = new Poller();
    private static IUserRepository _userRepository;

    static {
        // Connect to the SQLite database
        try {
            // Runs when the class loads, before main or the constructor; a connection failure ends
            // the process with exit code -2.
            _userRepository = new UserRepository(new ConnectionManager().getConnection());
        } catch (SQLException e) {
            logger.error("Could not connect to database.", e);
            System.exit(-2);
        }
    }

    /**
     * Replaces the static dependencies used by main.
     */
    public Server(IWebServer webServer,
                  PropertiesProvider propertiesProvider,
                  Initializer initializer,
                  Poller poller,
                  IUserRepository userRepository) {
        // These are static writes, so the last Server constructed decides what any later main call
        // uses.
        _defaultServer = webServer;
        _propertiesProvider = propertiesProvider;
        _initializer = initializer;
        _poller = poller;
        _userRepository = userRepository;
    }

    public static void main(String[] args) {
        // The anonymous subclass sets the data source in its instance initialiser: a SQLite URL
        // built from the configured file, empty user and password, and no init SQL.
        Flyway flyway = new Flyway() {
            {
                // Set the database
                setDataSource("jdbc:sqlite:" + _propertiesProvider.getDatabaseFile(), "", "", new String[0]);
            }
        };

        // Tasks run in list order, so the migrator runs before the password reset.
        ArrayList<ITask> tasks = new ArrayList<ITask>() {{
            add(new DbMigrator(flyway));
            add(new PasswordResetter(_propertiesProvider, _userRepository));
        }};
        if (!_initializer.initialize(tasks.toArray(new ITask[tasks.size()]))) {
            logger.error("Could not initialize application. Aborting.");
            return;
        }

        int port = _propertiesProvider.getListeningPort();
        String host = _propertiesProvider.getListeningHost();
        // Only the exact string https selects TLS; any other value starts a plain HTTP listener.
        if (_propertiesProvider.getListeningProtocol().equals("https")) {
            SSLContext sslContext;
            try {
                // IOException from building the context aborts main, while InitializationException
                // from loading the PEM files is not caught here and leaves main as an exception.
                sslContext = _defaultServer.getSslContext(_propertiesProvider.getSslPemFile(), _propertiesProvider.getSslKeyFile());
            } catch (IOException ex) {
                logger.error("Could not start web server", ex);
                return;
            }

            _defaultServer.startSsl(port, host, sslContext);
        } else {
          _defaultServer.start(port, host);
        }

        // Start polling
        try {
            _poller.start(_propertiesProvider.getOrchidPollingInterval(), new OrchidPuller());
        } catch (Exception ex) {
            logger.error("Could not start polling service", ex);
            return;
        }

        logger.info("Hit ^C to stop");
    }
}
