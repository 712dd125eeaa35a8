/*
 * Static yes/no checks for incoming field values; null or bad input gives false rather than an
 * exception.
 */
package ipc.sven.utility;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.validator.routines.UrlValidator;
import org.jooq.tools.StringUtils;

@SuppressWarnings("unused")
public class Validation {

    public static boolean emailAddress(String value){
       // Needs non-blank text under 150 characters with an @ anywhere, so "a@" passes.
       return requiredStringField(value, 150) && value.indexOf("@") > -1;
    }

    public static boolean url(String value){
        // Only http and https pass; ALLOW_LOCAL_URLS also accepts hosts such as localhost.
        UrlValidator validator = new UrlValidator(
                new String[]{ "http", "https"  },
                UrlValidator.ALLOW_LOCAL_URLS);
        return validator.isValid(value);
    }

    public static boolean requiredStringField(String value){
        return !StringUtils.isBlank(value);
    }

    public static boolean requiredStringField(String value, int maxLength){
        // The limit is exclusive: 149 characters pass and 150 fail.
        return !StringUtils.isBlank(value) && value.length() < maxLength;
    }

    public static boolean role(String value){

        List<String> roles = Arrays.asList("administrator", "viewer");

        // Ignores case, so "Viewer" passes while "guest" fails.
        return requiredStringField(value, 25) && roles.contains(value.toLowerCase());
    }


}
