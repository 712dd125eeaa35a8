package ipc.sven.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON body of a refused request: a status, a message and, per offending field, what is wrong
 * with it.
 */
public class ValidationErrorMessage {
    private int status;
    private String message;
    private Map<String, String> fields = new HashMap<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
