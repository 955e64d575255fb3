/*
 * Tests the email code screen with Robolectric. setUp signs in a new user, opens OtpActivity,
 * waits for its "OTP sent" toast and checks that a code is on record. verify() then types a code
 * into otpView and presses verifyButton. A rejected code must keep the screen open and leave
 * ISEMAILVERIFIED false. A resent code must finish the screen and mark the user verified both in
 * preferences and in TestSupport.user.
 */
package com.alrozo.btcminingnetwork.activity;

import static com.alrozo.btcminingnetwork.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private String email;
    private OtpActivity otp;

    /** A signed-in user opens the screen: a code is sent at once. */
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        // System.nanoTime makes the address differ on each run, so every test signs in as its own
        // user.
        email = "otp" + System.nanoTime() + "@test.example";
        TestSupport.signIn(app, email);
        otp = Robolectric.buildActivity(OtpActivity.class).setup().get();
        TestSupport.waitFor(() -> ("OTP sent to " + email).equals(toast()));
        assertNotNull(TestSupport.lastOtp(email));
    }

    private void verify(String code) {
        otp.otpView.setText(code);
        otp.verifyButton.performClick();
    }

    @Test
    public void wrongOrShortCodeIsNotAccepted() {
        verify("12345");
        // The condition is already true, so this is only a pass through waitFor. The assertion
        // then expects the last toast to be unchanged from setUp, so the five-digit code must
        // raise no new toast.
        TestSupport.waitFor(() -> true);
        assertEquals("OTP sent to " + email, toast());

        String code = TestSupport.lastOtp(email);
        // Picks a six-digit code that must differ from the real one: if the sent code is 000000 it
        // sends 111111, otherwise 000000.
        verify(code.equals("000000") ? "111111" : "000000");
        TestSupport.waitFor(() -> "Invalid code".equals(toast()));
        assertFalse(otp.isFinishing());
        assertFalse(PreferencesHelper.getBooleanPref(app, "ISEMAILVERIFIED", false));
    }

    @Test
    public void resentCodeVerifiesTheEmail() throws Exception {
        // The setUp toast has the same text as the one awaited below, so it is cleared first.
        // Without this, the wait could pass before the resend is answered.
        ShadowToast.reset();
        otp.resendOtpText.performClick();
        TestSupport.waitFor(() -> ("OTP sent to " + email).equals(toast()));
        String code = TestSupport.lastOtp(email);
        verify(code);
        TestSupport.waitFor(otp::isFinishing);
        assertEquals("Email verified", toast());
        assertTrue(PreferencesHelper.getBooleanPref(app, "ISEMAILVERIFIED", false));
        assertTrue(TestSupport.user(email).getBoolean("emailVerified"));
    }
}
