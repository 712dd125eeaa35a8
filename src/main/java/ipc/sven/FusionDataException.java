/*
 * Unchecked exception that turns a jOOQ DataAccessException into a readable message, naming the
 * column when a UNIQUE constraint failed.
 */
package ipc.sven;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jooq.exception.DataAccessException;
import org.jooq.tools.StringUtils;

public class FusionDataException extends RuntimeException {

    /**
     * Stays null for causes other than DataAccessException, so getMessage then returns null.
     */
    private String _message;

    public FusionDataException(Throwable cause) {

        if (cause instanceof DataAccessException) {
            String message = cause.getMessage();
            if (message.contains("UNIQUE constraint")) {
                // Example: a message containing (UNIQUE constraint failed: user.name) gives group
                // user.name and the text 'The value for field user.name must be unique.'; without
                // a match the original message is kept.
                Pattern r = Pattern.compile(".UNIQUE constraint failed: (.+)\\)");
                Matcher m = r.matcher(message);
                if(m.find()) {
                    String columnName = m.group(1);
                    _message = "The value for field " + columnName + " must be unique.";
                }
            }

            if (StringUtils.isEmpty(_message)) {
                _message = message;
            }
        }
    }

    @Override
    public String getMessage() {
        return _message;
    }
}
