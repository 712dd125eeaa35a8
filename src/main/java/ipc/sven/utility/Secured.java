/*
 * Runtime annotation for methods and types that JAX-RS, through NameBinding, links to filters or
 * interceptors carrying the same annotation.
 */
package ipc.sven.utility;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@NameBinding
@SuppressWarnings("WeakerAccess")
public @interface Secured {
}
