/*
 * Holds a user's account fields for an endpoint response, plus a fixed list of five search field
 * names.
 */
package ipc.sven.endpoints.responses;

import java.util.UUID;

public class UserResponse
{
    public String[] search_fields = new String[] {"UserName", "FirstName", "LastName", "EmailAddress", "PhoneNumber"};
    public UUID id;
    public String username;
    public String emailAddress;
    public String role;
    public Boolean isEnabled;
}
