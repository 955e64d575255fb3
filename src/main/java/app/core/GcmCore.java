/*
 * Wraps one AES key and builds a new Cipher for every call, so an instance holds no cipher state
 * between calls. encrypt and decrypt both go through init, which fixes the tag length and feeds
 * the associated data before any payload.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/GCM with a 12-byte nonce and a 16-byte tag appended to the ciphertext. */
public final class GcmCore {
    private final SecretKeySpec key;

    public GcmCore(byte[] key) throws GeneralSecurityException {
        // Only AES-128, AES-192 and AES-256 key lengths pass; any other length fails here rather
        // than at the first cipher call.
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new InvalidKeyException("invalid AES key size: " + key.length);
        }
        this.key = new SecretKeySpec(key, "AES");
    }

    public byte[] encrypt(byte[] nonce, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        Cipher cipher = init(Cipher.ENCRYPT_MODE, nonce, associatedData);
        return cipher.doFinal(plaintext);
    }

    public byte[] decrypt(ByteBuffer ciphertext, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
        Cipher cipher = init(Cipher.DECRYPT_MODE, nonce, associatedData);
        // Takes every remaining byte, ciphertext and tag together, leaving the buffer's position
        // at its limit.
        byte[] in = new byte[ciphertext.remaining()];
        ciphertext.get(in);
        return cipher.doFinal(in);
    }

    private Cipher init(int mode, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, key, new GCMParameterSpec(128, nonce));
        if (associatedData != null) {
            cipher.updateAAD(associatedData);
        }
        return cipher;
    }
}
