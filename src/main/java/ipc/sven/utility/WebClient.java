/*
 * Calls web APIs with a Jersey client. Each call builds a new client with five-second connect and
 * read timeouts and sends the request with basic or bearer authentication. The JSON reply is read
 * with Jackson. A status outside 200–299 becomes an OrchidErrorResponseException built from the
 * response body, read as ErrorResponse. get instead uses a plain URLConnection and returns the
 * body as text.
 */
package ipc.sven.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebClient implements IWebClient {

    static final Logger logger = LoggerFactory.getLogger(WebClient.class);

    @Override
    public <TPayload, TResponse> TResponse postJson(String url, String userName, String password, TPayload payload, Class<TResponse> responseClass){
        // Basic authentication credentials go in the Authorization header, and the payload is
        // serialized to JSON.
        Response response = ClientBuilder.newClient()
                .property(ClientProperties.CONNECT_TIMEOUT, 5000)
                .property(ClientProperties.READ_TIMEOUT,    5000)
                .register(JacksonFeature.class)
                .register(HttpAuthenticationFeature.basic(userName, password))
                .target(url)
                .request(MediaType.APPLICATION_JSON_TYPE)
                .accept(MediaType.APPLICATION_JSON_TYPE)
                .post(Entity.json(payload));

        // Only 2xx counts as success, so for example a 404 or a 503 both throw.
        if(Response.Status.Family.familyOf(response.getStatus()) != Response.Status.Family.SUCCESSFUL)
        {
            // If the body is not ErrorResponse JSON, readEntity fails with its own exception
            // instead of an OrchidErrorResponseException.
            ErrorResponse er = response.readEntity(ErrorResponse.class);
            throw new OrchidErrorResponseException(response.getStatus(), er);
        }

        return response.readEntity(responseClass);
    }

    @Override
    public <T> T getJson(String url, String userName, String password, Class<T> responseClass) {
        Response response = ClientBuilder.newClient()
                .property(ClientProperties.CONNECT_TIMEOUT, 5000)
                .property(ClientProperties.READ_TIMEOUT,    5000)
                .register(JacksonFeature.class)
                .register(HttpAuthenticationFeature.basic(userName, password))
                .target(url).request().accept(MediaType.APPLICATION_JSON_TYPE)
                .get();
        if(Response.Status.Family.familyOf(response.getStatus()) != Response.Status.Family.SUCCESSFUL)
        {
            ErrorResponse er;
            try {
                // Unlike the other calls, a body that cannot be read as ErrorResponse is replaced
                // by a generic reason carrying the status code.
                er = response.readEntity(ErrorResponse.class);
            }
            catch (Exception ex)
            {
                er = new ErrorResponse();
                er.reason = "The Orchid device url did not return an expected response.";
                er.code = response.getStatus();
            }
            throw new OrchidErrorResponseException(response.getStatus(), er);
        }

        return response.readEntity(responseClass);
    }

    @Override
    public void delete(String url, String authenticationToken) {
        // Sends the token as a bearer Authorization header; on success nothing is read from the
        // response.
        Response response =ClientBuilder.newClient()
                .property(ClientProperties.CONNECT_TIMEOUT, 5000)
                .property(ClientProperties.READ_TIMEOUT,    5000)
                .target(url)
                .request()
                .header("Authorization", "Bearer " + authenticationToken)
                .delete();

        if(Response.Status.Family.familyOf(response.getStatus()) != Response.Status.Family.SUCCESSFUL)
        {
            ErrorResponse er = response.readEntity(ErrorResponse.class);
            throw new OrchidErrorResponseException(response.getStatus(), er);
        }
    }

    @Override
    public <T> T getJson(String url, String authenticationToken, Class<T> responseClass) {

        // Same flow as the basic-auth getJson, but it authenticates with a bearer token header and
        // has no fallback for unreadable error bodies.
        Response response = ClientBuilder.newClient()
                .property(ClientProperties.CONNECT_TIMEOUT, 5000)
                .property(ClientProperties.READ_TIMEOUT,    5000)
                .register(JacksonFeature.class)
                .target(url)
                .request()
                .header("Authorization", "Bearer " + authenticationToken)
                .accept(MediaType.APPLICATION_JSON_TYPE)
                .get();

        if(Response.Status.Family.familyOf(response.getStatus()) != Response.Status.Family.SUCCESSFUL)
        {
            ErrorResponse er = response.readEntity(ErrorResponse.class);
            throw new OrchidErrorResponseException(response.getStatus(), er);
        }

        return response.readEntity(responseClass);
    }

    @Override
    public String get(String url)
    {
        try {

            // Unlike the other methods this bypasses Jersey, so nothing is parsed and no
            // authentication is sent.
            URLConnection connection = new URL(url).openConnection();
            StringBuilder sb = new StringBuilder();

            // The read timeout is 60 s; the connect timeout is left at the URLConnection default.
            if(connection != null)
                connection.setReadTimeout(60 * 1000);

            // For HTTP URLs, getInputStream throws IOException on an error status, which ends in
            // the RuntimeException below.
            if (connection != null && connection.getInputStream() != null) {
                InputStreamReader isr = new InputStreamReader(connection.getInputStream(), Charset.defaultCharset());
                BufferedReader bufferedReader = new BufferedReader(isr);

                if (bufferedReader != null) {
                    int cp;
                    // Reads one char at a time, decoded with the platform default charset, so
                    // non-ASCII bodies can come out differently between machines.
                    while ((cp = bufferedReader.read()) != -1) {
                        sb.append((char) cp);
                    }
                    bufferedReader.close();
                }
                isr.close();
            }
            // An empty body yields "".
            return sb.toString();

        } catch (java.io.IOException e) {
            // Checked I/O failures become unchecked, with the URL in the message.
            throw new RuntimeException("Exception while calling URL:"+ url, e);
        }
    }
}
