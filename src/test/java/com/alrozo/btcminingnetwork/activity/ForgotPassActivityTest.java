/*
 * Drives ForgotPassActivity against the shared backend. A rejected address gets a field error at
 * once, an unknown address gets an "Email not found" toast while the screen stays, and a
 * registered address gets a new password and the screen closes.
 */
package com.alrozo.btcminingnetwork.activity;

import static com.alrozo.btcminingnetwork.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.alrozo.btcminingnetwork.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {

    private ForgotPassActivity forgot;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        forgot = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
    }

    /**
     * Types the address and presses send; any server reply arrives later and is awaited with
     * waitFor.
     */
    private void send(String email) {
        forgot.emailField.setText(email);
        forgot.sendButton.performClick();
    }

    @Test
    public void shortEmailThenUnknownEmailKeepTheScreen() {
        send("a@b.co");
        assertEquals("Please Enter Valid Email", forgot.emailField.getError().toString());

        // System.nanoTime keeps addresses unique, since every test in the JVM shares one backend.
        send("nobody" + System.nanoTime() + "@test.example");
        TestSupport.waitFor(() -> "Email not found".equals(toast()));
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void knownEmailGetsANewPasswordAndCloses() {
        String email = "forgot" + System.nanoTime() + "@test.example";
        TestSupport.signIn(RuntimeEnvironment.getApplication(), email);
        send(email);
        TestSupport.waitFor(forgot::isFinishing);
        assertEquals("A new password has been sent to your email", toast());
        // signIn registered the account with secret12, so a changed password shows the reset
        // reached the server.
        assertNotEquals("secret12", TestSupport.password(email));
    }
}
