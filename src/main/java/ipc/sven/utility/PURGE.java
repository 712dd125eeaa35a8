package ipc.sven.utility;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.HttpMethod;

/**
 * PURGE is an HTTP Verb related to cache expiry / deletion
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@HttpMethod("PURGE")
@SuppressWarnings({"unused", "WeakerAccess"})
public @interface PURGE {

}
