package ipc.sven.utility;

public interface IWebClient {

    /**
     * Simplifies using Jersey to work with web APIs
     * @param url The URL for the web call
     * @param userName Basic authentication username for the endpoint
     * @param password Basic authentication password for the endpoint
     * @param payload The body of the request to send
     * @param responseClass The responseClass to expect from the endpoint
     * @param <TPayload> The type of payload we need to serialize
     * @param <TResponse> The type of response we expect to get
     * @return null or the response from the web service
     */
    <TPayload, TResponse> TResponse postJson(String url,
                                   String userName,
                                   String password,
                                   TPayload payload,
                                   Class<TResponse> responseClass);


    /**
     * Simplifies using Jersey to work with web APIs
     * @param url The URL for the web call
     * @param userName Basic authentication username for the endpoint
     * @param password Basic authentication password for the endpoint
     * @param responseClass The responseClass to expect from the endpoint
     * @param <T> The type of response we expect to get
     * @return null or the response from the web service
     */
    <T> T getJson(String url, String userName, String password, Class<T>responseClass);

    /**
     * Simplifies using Jersey to work with web APIs.  Uses an Authentication Bearer with a JWT.
     * @param url The URL for the web call
     * @param authenticationToken The JWT used in the Authentication Header
     * @param responseClass The responseClass to expect from the endpoint
     * @param <T> The type of response we expect to get
     * @return The response from the web service
     * @throws OrchidErrorResponseException when the Orchid device returns a non-successful status code.
     */
    <T> T getJson(String url, String authenticationToken, Class<T>responseClass);

    /**
     * Simplifies using Jersey to work with web APIs
     * @param url The URL for the web call
     * @param authenticationToken The JWT used in the Authentication Header
     * @throws OrchidErrorResponseException when the Orchid device returns a non-successful status code.
     */
    void delete(String url, String authenticationToken);

    /**
     *
     * @param url The URL to read from
     * @return The return value from the url
     */
    <T> T get(String url);
}
