/*
 * Carries a failed HTTP status and the error body returned by an Orchid device, with getMessage
 * giving the body's reason.
 */
package ipc.sven.utility;

import javax.xml.ws.http.HTTPException;

@SuppressWarnings({"WeakerAccess", "unused"})
public class OrchidErrorResponseException extends HTTPException {
    private String _message;
    private ErrorResponse _response;

    public OrchidErrorResponseException(int statusCode, ErrorResponse response) {
        super(statusCode);
        _response = response;
        // The match ignores case, so "A Trusted Issuer Is Already Registered" also gets the
        // reworded text; response and its reason must be non-null.
        if(response.reason.toLowerCase().equals("a trusted issuer is already registered")){
            _message = "This Orchid device is already registered elsewhere";
        }else {
            _message = response.reason;
        }
    }

    public ErrorResponse getResponse()
    {
        return _response;
    }

    @Override
    public String getMessage()  {
        return _message;
    }

}
