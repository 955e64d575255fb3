/*
 * Robolectric tests that start SplashActivity against the TestSupport backend and check where it
 * goes. A signed-in user goes to MainActivity. With btc.intro set to 1, it goes to WcActivity or
 * LoginActivity depending on IS_FIRST_OPEN. Offline, it shows a retry dialog, and with
 * btc.redirect set it shows a redirect dialog. Each case is chosen before start(), and online()
 * clears both properties and the offline switch after every test so no case leaks into the next.
 */
package com.alrozo.btcminingnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/** The splash: the ads config fetched and stored, the app-open ad step, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Context app;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void online() {
        TestSupport.offline(false);
        System.clearProperty("btc.intro");
        System.clearProperty("btc.redirect");
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The next screen the splash opens, waiting for the fetch, the ad step and the delays. */
    private static String next(SplashActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // first one found inside the lambda, where a local variable could not be assigned.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        return next[0].getComponent().getClassName();
    }

    private static Dialog shownDialog() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signedInGoesToMain() {
        TestSupport.signIn(app, "splash" + System.nanoTime() + "@test.example");
        assertEquals(MainActivity.class.getName(), next(start()));
    }

    @Test
    public void firstOpenWithIntroOnStoresTheConfigAndGoesToIntro() {
        System.setProperty("btc.intro", "1");
        SplashActivity splash = start();
        assertEquals(WcActivity.class.getName(), next(splash));
        // The config is read from the preferences file named after the package. The defaults
        // (false, null, -1, an empty string) differ from the expected values, so each assertion
        // proves its key was written.
        SharedPreferences config = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        assertTrue(config.getBoolean("need_internet", false));
        assertEquals("admob-appopen", config.getString("AppOpenID", null));
        assertEquals(0, config.getInt("app_howShowAdReward", -1));
        assertTrue(config.getString("INTERSTITIAL_DATA", "").startsWith("[{"));
    }

    @Test
    public void introSeenGoesToLoginEvenWhenTheAppOpenAdFails() {
        System.setProperty("btc.intro", "1");
        // IS_FIRST_OPEN set to true marks the intro as seen, the same value WcActivity stores.
        // failNextLoad being false afterwards shows the flag was reset during the start.
        PreferencesHelper.putBooleanPref(app, "IS_FIRST_OPEN", true);
        MobileAds.failNextLoad = true;
        assertEquals(LoginActivity.class.getName(), next(start()));
        assertFalse(MobileAds.failNextLoad);
    }

    @Test
    public void offlineStartShowsRetryWhichRestartsTheSplashOnceOnline() {
        TestSupport.offline(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Both TestSupport and the platform network are set offline. The original NetworkInfo is
        // kept so it can be restored before the second retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());

        retry.findViewById(R.id.retry_buttton).performClick();
        // While still offline, retry starts nothing and the dialog stays up. Only after the
        // network is back does retry start a new SplashActivity and finish this one.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(retry.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        TestSupport.offline(false);
        retry.findViewById(R.id.retry_buttton).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedFetchShowsRetry() {
        // Only TestSupport.offline is set here, while the ConnectivityManager still reports a
        // network, and the retry dialog must still show.
        TestSupport.offline(true);
        SplashActivity splash = start();
        assertTrue(shownDialog().findViewById(R.id.retry_buttton).isShown());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void configNamingARedirectShowsTheRedirectDialogInstead() {
        System.setProperty("btc.redirect", "https://example.com/new-app");
        SplashActivity splash = start();
        Dialog redirect = shownDialog();
        TextView message = redirect.findViewById(R.id.redirect_message);
        assertEquals("This app has moved.", message.getText().toString());
        redirect.findViewById(R.id.redirect_button).performClick();
        message.performClick();
        // The two clicks above each start one ACTION_VIEW intent for the redirect URL, and the
        // loop takes them in order.
        for (int i = 0; i < 2; i++) {
            Intent view = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://example.com/new-app", view.getDataString());
        }
        TestSupport.waitFor(() -> true);
        // After pending work gets a chance to run, the dialog must still be showing and the splash
        // must not move on.
        assertTrue(redirect.isShowing());
        assertFalse(splash.isFinishing());
    }
}
