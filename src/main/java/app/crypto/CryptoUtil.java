/*
 * encrypt turns the text into UTF-8, seals it and Base64-encodes the result; decrypt undoes those
 * steps in reverse order. Both sides need the same key string and the same empty associated data.
 */
package app.crypto;

import app.core.AesGcmCipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Encrypts the request and response bodies: AES-GCM keyed by the SHA-256 of the key string,
 * carried as Base64 text.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        byte[] sealed = cipher(key).encrypt(text.getBytes(StandardCharsets.UTF_8), new byte[0]);
        return Base64.getEncoder().encodeToString(sealed);
    }

    public static String decrypt(String key, String text) throws GeneralSecurityException {
        // Malformed Base64 throws IllegalArgumentException before any cipher work.
        byte[] plain = cipher(key).decrypt(Base64.getDecoder().decode(text), new byte[0]);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static AesGcmCipher cipher(String key) throws GeneralSecurityException {
        // The digest is always 32 bytes, whatever the length of the key string.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new AesGcmCipher(digest);
    }
}
