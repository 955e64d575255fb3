/*
 * Checks AesGcmCipher's sealed layout and refusals: a sealed message is the 12-byte nonce, the
 * ciphertext and the 16-byte tag, decrypting with different associated data fails, and input too
 * short to hold nonce and tag is refused with its own message.
 */
package app.core;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.junit.Test;

public class AesGcmCipherTest {
    private final byte[] aad = "ad".getBytes(StandardCharsets.UTF_8);

    @Test
    public void roundTripCarriesNonceAndTag() throws Exception {
        AesGcmCipher cipher = new AesGcmCipher(new byte[32]);
        byte[] plain = "hello".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = cipher.encrypt(plain, aad);
        // For "hello": 12 + 5 + 16 = 33 bytes.
        assertEquals(12 + plain.length + 16, sealed.length);
        assertArrayEquals(plain, cipher.decrypt(sealed, aad));
        // The tag covers the associated data, so an empty array in place of "ad" fails
        // authentication.
        assertThrows(GeneralSecurityException.class, () -> cipher.decrypt(sealed, new byte[0]));
    }

    @Test
    public void inputShorterThanNonceAndTagIsRefused() throws Exception {
        AesGcmCipher cipher = new AesGcmCipher(new byte[16]);
        // 27 bytes is one short of the 28 that nonce plus tag need, so decrypt refuses before any
        // cipher work.
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> cipher.decrypt(new byte[27], aad));
        assertEquals("ciphertext too short", e.getMessage());
    }
}
