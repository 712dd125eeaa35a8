/*
 * Builds the Undertow deployment for the REST API: one Jersey servlet, made from JerseyConfig,
 * mapped to every path under the /fusion context.
 */
package ipc.sven;

import io.undertow.servlet.Servlets;
import io.undertow.servlet.api.DeploymentInfo;
import io.undertow.servlet.util.ImmediateInstanceFactory;

import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Describes the servlet deployment served under /fusion: Jersey's servlet container running
 * JerseyConfig.
 */
public class DeploymentInfoFactory {

    public DeploymentInfo build() {
        // The container is built here and handed over ready-made through ImmediateInstanceFactory,
        // so Undertow uses this instance and starts it at deployment rather than on the first
        // request.
        ServletContainer container = new ServletContainer(new JerseyConfig());
        return Servlets.deployment()
                .setClassLoader(Server.class.getClassLoader())
                .setContextPath("/fusion")
                .setDeploymentName("fusion")
                .addServlet(Servlets.servlet("jersey", ServletContainer.class,
                        new ImmediateInstanceFactory<>(container))
                        .addMapping("/*")
                        .setLoadOnStartup(1));
    }
}
