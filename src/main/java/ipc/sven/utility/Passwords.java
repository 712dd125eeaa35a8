/*
 * Produces and checks salted PBKDF2-HMAC-SHA256 hashes: getNextSalt gives a random salt, hash
 * derives the key from password and salt, and isExpectedPassword recomputes it for a login
 * attempt. The Base64 helpers turn salt and hash into the text the user record stores and back, so
 * stored values must be decoded before checking.
 */
package ipc.sven.utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Salted PBKDF2 password hashes. Salt and hash are stored as standard Base64 text.
 */
public class Passwords {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int ITERATIONS = 10000;
    /**
     * In bits, so hash returns 32 bytes; changing this or ITERATIONS makes every stored hash stop
     * matching.
     */
    private static final int KEY_LENGTH = 256;

    public static byte[] getNextSalt() {
        // 16 bytes encode to 24 Base64 characters.
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return salt;
    }

    public static byte[] hash(char[] password, byte[] salt) {
        PBEKeySpec spec = new PBEKeySpec(password, salt, ITERATIONS, KEY_LENGTH);
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new AssertionError("Error while hashing a password: " + e.getMessage(), e);
        } finally {
            spec.clearPassword();
        }
    }

    /**
     * Compares in constant time, so the answer's timing does not tell how much of the hash matched.
     */
    public static boolean isExpectedPassword(char[] password, byte[] salt, byte[] expectedHash) {
        return MessageDigest.isEqual(hash(password, salt), expectedHash);
    }

    public static String base64Encode(byte[] value) {
        return Base64.getEncoder().encodeToString(value);
    }

    public static byte[] base64Decode(String value) {
        return Base64.getDecoder().decode(value);
    }
}
