/*
 * Startup task that resets the admin user's password when the new-password property is not blank:
 * it hashes the value with a fresh salt, stores both base64-encoded on the user, saves the user
 * and then clears the property. Every failure, including a missing admin user, is logged and
 * swallowed here, and Execute returns false in every case.
 */
package ipc.sven;

import ipc.sven.db.tables.pojos.User;
import ipc.sven.user.IUserRepository;
import ipc.sven.utility.Passwords;
import ipc.sven.utility.PropertiesProvider;

import org.jooq.tools.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordResetter implements ITask {
    private PropertiesProvider _propertiesProvider;
    private IUserRepository _userRepository;
    final static Logger logger = LoggerFactory.getLogger(PasswordResetter.class);

    public PasswordResetter(PropertiesProvider propertiesProvider, IUserRepository userRepository) {
        _propertiesProvider = propertiesProvider;
        _userRepository = userRepository;
    }

    @Override
    public boolean Execute() {
        String newPassword = _propertiesProvider.getNewPassword();
        if (!StringUtils.isBlank(newPassword)) {
            try {
                User user = _userRepository.getUser("admin");
                if (user == null) {
                    throw new InitializationException("The admin user could not be found");
                }

                byte[] salt = Passwords.getNextSalt();
                byte[] password = Passwords.hash(newPassword.toCharArray(), salt);
                user.setPassword(Passwords.base64Encode(password));
                user.setSalt(Passwords.base64Encode(salt));
                _userRepository.updateUser(user);
                // Runs only after the update succeeds, so the property is not cleared when any
                // earlier step fails.
                _propertiesProvider.clearNewPassword();
            } catch (Exception e) {
                logger.error("Could not reset admin password", e);
            }
        }

        return false;
    }
}
