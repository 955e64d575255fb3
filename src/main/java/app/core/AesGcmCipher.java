/*
 * Implements Tink's Aead by wrapping a GcmCore built from the key. Encrypt draws a fresh random
 * 12-byte nonce, seals the plaintext and associated data with it, and returns the nonce followed
 * by the sealed bytes. Decrypt reverses that layout by splitting the nonce off the front and
 * passing the rest to GcmCore.
 */
package app.core;

import com.google.crypto.tink.Aead;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

public final class AesGcmCipher implements Aead {
    public final GcmCore cipher;

    public AesGcmCipher(byte[] key) throws GeneralSecurityException {
        this.cipher = new GcmCore(key);
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        int ctLen = ciphertext.length;
        // 12-byte nonce followed by at least a 16-byte tag
        if (ctLen < 12 + 16) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        byte[] nonce = Arrays.copyOf(ciphertext, 12);
        // The wrapped view covers everything after the nonce without copying; for example, a
        // 40-byte input gives a 28-byte view starting at index 12.
        ByteBuffer ctBuf = ByteBuffer.wrap(ciphertext, 12, ctLen - 12);
        return this.cipher.decrypt(ctBuf, nonce, associatedData);
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        byte[] sealed = this.cipher.encrypt(nonce, plaintext, associatedData);
        byte[] out = Arrays.copyOf(nonce, 12 + sealed.length);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }
}
