/*
 * Checks that CryptoUtil output decrypts back to the plaintext only under the key it was sealed
 * with, and that sealing the same text twice gives different output.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class CryptoUtilTest {

    @Test
    public void roundTripsAndRefusesAnotherKey() throws Exception {
        String sealed = CryptoUtil.encrypt("", "{\"email\":\"a@b.c\"}");
        assertNotEquals(sealed, CryptoUtil.encrypt("", "{\"email\":\"a@b.c\"}"));
        assertEquals("{\"email\":\"a@b.c\"}", CryptoUtil.decrypt("", sealed));
        assertThrows(GeneralSecurityException.class, () -> CryptoUtil.decrypt("YOUR_DECRYPTION_KEY", sealed));
    }
}
