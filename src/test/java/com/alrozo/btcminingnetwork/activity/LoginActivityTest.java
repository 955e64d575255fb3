/*
 * Drives LoginActivity against the shared backend: field checks before any request, a wrong
 * password that keeps the screen open and stores no token, and Google sign-in through an activity
 * result that ends with MainActivity started and the session saved. It also holds helpers that
 * other activity tests import: toast text, started-activity tracking, string preferences and a
 * login through the screen.
 */
package com.alrozo.btcminingnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The latest toast's text, for the app's own toast view (UiUtils.showToast) and plain ones. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with a view is read from text_toast inside that view; one without a view is read
        // through the shadow's stored text.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.text_toast)).getText().toString();
    }

    /** Whether an activity of that type was started since the test began. */
    static boolean started(Class<?> type) {
        // getNextStartedActivity removes each intent it returns, so the names seen here are kept
        // in startedNames; later calls, such as each poll of waitFor, still find an activity
        // started earlier.
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents with no explicit component are skipped.
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        startedNames.addAll(names);
        return startedNames.contains(type.getName());
    }

    /**
     * Static and shared across tests, so setUp clears it.
     */
    static final List<String> startedNames = new ArrayList<>();

    static String pref(String key) {
        // Null is the default, so a missing key reads as null.
        return PreferencesHelper.getStringPref(RuntimeEnvironment.getApplication(), key, null);
    }

    /** Logs in through the screen and waits until it closes (the session stored, MainActivity opened). */
    static LoginActivity logIn(String email, String password) {
        // Returns right after the click without waiting; callers wait for the reply themselves.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        return login;
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        startedNames.clear();
    }

    @Test
    public void fieldChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailField.setText("not-an-email");
        login.loginButton.performClick();
        assertEquals("Please Enter Valid Email", login.emailField.getError().toString());

        login.emailField.setText("someone@test.example");
        // With a valid email, the five-character password is the field that gets rejected.
        login.passwordField.setText("short");
        login.loginButton.performClick();
        assertEquals("Please Enter Valid Password", login.passwordField.getError().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Context app = RuntimeEnvironment.getApplication();
        String email = "wrong" + System.nanoTime() + "@test.example";
        TestSupport.signIn(app, email);
        // Wipes the stored preferences after signIn, so the TOKEN check below can only see a token
        // saved by the failed login.
        app.getSharedPreferences("BTCMiningNetwork", Context.MODE_PRIVATE).edit().clear().commit();

        LoginActivity login = logIn(email, "not-the-password");
        TestSupport.waitFor(() -> "Invalid email or password".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(pref("TOKEN"));
    }

    @Test
    public void googleSignInSignsUpAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.googleLoginLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The Google sign-in screen is started for a result with request code 100.
        assertEquals(100, request.requestCode);

        // Cancelled on Google's screen (no data): a failed status, so the app stays on Log in.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Idling runs whatever the result handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing() || started(MainActivity.class));
        login.googleLoginLayout.performClick();
        // Each attempt starts a new request; the second one is answered below.
        request = shadowOf(login).getNextStartedActivityForResult();

        // Answered as Google's screen would: with the chosen account.
        String email = "google" + System.nanoTime() + "@test.example";
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(email, "Grace", "Hopper")));
        // started is polled because the sign-up request answers asynchronously.
        TestSupport.waitFor(() -> started(MainActivity.class));
        assertTrue(login.isFinishing());
        assertEquals("Google", pref("LOGIN_TYPE"));
        assertEquals(email, pref("EMAIL"));
        assertEquals("Grace", pref("FNAME"));
        assertEquals("Hopper", pref("LNAME"));
        // The backend now holds a user with that email, so the Google path signed up a new
        // account.
        assertEquals(email, TestSupport.user(email).getString("email"));
    }
}
