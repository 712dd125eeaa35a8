/*
 * Key entry in JWK form: kty holds the key type and k the base64url key value.
 */
package ipc.sven.orchid;

class OrchidRegistrationKey {
    public String kty;
    public String k;

    public OrchidRegistrationKey(String keyType, String key) {
        this.kty = keyType;
        this.k = key;
    }
}
