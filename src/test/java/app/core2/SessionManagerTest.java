/*
 * Checks that SessionManager.parseEncryptedResponse opens a JSON envelope whose data field holds
 * text sealed by CryptoUtil, and that it returns null instead of throwing for each malformed case
 * tried here.
 */
package app.core2;

import static org.junit.Assert.*;

import app.crypto.CryptoUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    /**
     * Seals the inner text with the same key the parser opens with, and wraps it as the data field
     * of a JSON object.
     */
    private static String envelope(String inner) throws Exception {
        return new JSONObject().put("data", CryptoUtil.encrypt("YOUR_DECRYPTION_KEY", inner)).toString();
    }

    @Test
    public void parseEncryptedResponseOpensTheEnvelopeOrGivesNull() throws Exception {
        assertEquals(200, SessionManager.parseEncryptedResponse(envelope("{\"code\":200}")).getInt("code"));
        assertNull(SessionManager.parseEncryptedResponse("not json"));
        assertNull(SessionManager.parseEncryptedResponse("{\"code\":200}"));
        assertNull(SessionManager.parseEncryptedResponse("{\"data\":\"" + CryptoUtil.encrypt("other", "{}") + "\"}"));
        assertNull(SessionManager.parseEncryptedResponse(envelope("not json")));
    }
}
