/*
 * Jersey application setup: reads tracing settings from properties, then registers the REST
 * resources, the exception mapper, a Jackson JSON provider and three filters.
 */
package ipc.sven;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;

import ipc.sven.endpoints.CameraResource;
import ipc.sven.endpoints.OrchidResource;
import ipc.sven.endpoints.PingResource;
import ipc.sven.endpoints.TokenResource;
import ipc.sven.endpoints.UserResource;
import ipc.sven.utility.AppExceptionMapper;
import ipc.sven.utility.AuthorizationFilter;
import ipc.sven.utility.CORSResponseFilter;
import ipc.sven.utility.NoCacheResponseFilter;
import ipc.sven.utility.PropertiesProvider;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;

/**
 * Configuration for Jersey
 */
class JerseyConfig extends ResourceConfig {
    /**
     * Register JAX-RS application components.
     */
    public JerseyConfig() {
        // Each setting builds its own PropertiesProvider; the tracing type and threshold come
        // straight from its getters.
        property(ServerProperties.TRACING, new PropertiesProvider().getJerseyTracingType());
        property(ServerProperties.TRACING_THRESHOLD, new PropertiesProvider().getJerseyTracingThreshold());

        // Resources
        register(PingResource.class);
        register(UserResource.class);
        register(OrchidResource.class);
        register(CameraResource.class);
        register(TokenResource.class);

        // Exception mappers
        register(AppExceptionMapper.class);

        // Unknown JSON properties are ignored instead of failing, so a request body with extra
        // fields still binds to the target class.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        JacksonJaxbJsonProvider provider = new JacksonJaxbJsonProvider();
        provider.setMapper(mapper);
        // Registering this provider instance makes JSON reading and writing use the mapper
        // configured above.
        register(provider);

        // Filters
        register(CORSResponseFilter.class);
        register(NoCacheResponseFilter.class);
        register(AuthorizationFilter.class);
    }
}
