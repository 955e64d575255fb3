/*
 * Drives MainActivity, the signed-in shell, against the shared backend. It covers the drawer's
 * thirteen entries and the title, a disclaimer dialog shown only until dismissed, the static retry
 * dialog used while offline, back navigation to Home and the exit dialog, the share and rate
 * intents, and logout both from the menu and on a 401 reply. Drawer positions used: 3 History, 5
 * About Us, 7 Faq, 9 Share App, 10 Rate Us, 12 Logout.
 */
package com.alrozo.btcminingnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.core2.PreferencesHelper;
import app.core2.UiUtils;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signs a new user in and opens the shell with Home shown. */
    public static MainActivity launch() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        Context app = RuntimeEnvironment.getApplication();
        // A fresh address per launch gives each test its own account on the one backend.
        TestSupport.signIn(app, "shell" + System.nanoTime() + "@test.example");
        // retryDialog is static, so any dialog left by an earlier test is cleared before the new
        // activity is built.
        MainActivity.retryDialog = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home's native ad is asked for 2 s after it opens; let that pass while Home is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private MainActivity activity;

    @Before
    public void open() {
        activity = launch();
    }

    @Test
    public void drawerTitleNameAndDisclaimerOnce() {
        ListView list = activity.findViewById(R.id.LV_drawer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.TV_drawerMenuName);
            names.add(name.getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Withdraw", "Ranking", "History", "How It Works", "About Us", "Profile",
                "Faq", "Contact Us", "Share App", "Rate Us", "Privacy Policy", "Logout"), names);
        assertEquals("Home", activity.titleView.getText().toString());
        // The name comes from the first and last names that signIn registers.
        assertEquals("Test User", activity.userNameView.getText().toString());

        assertTrue(activity.disclaimerDialog.isShowing());
        activity.disclaimerDialog.findViewById(R.id.LL_Dismiss).performClick();
        assertFalse(activity.disclaimerDialog.isShowing());
        // The dismissal is remembered, so a new activity in the same test builds no disclaimer.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.disclaimerDialog);
    }

    @Test
    public void offlineDrawerClickShowsRetryThenOpensTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the app treats itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView list = activity.findViewById(R.id.LV_drawer);
        // Position 3 is History; while offline it shows the retry dialog and the title stays Home.
        list.performItemClick(null, 3, 3);
        assertTrue(MainActivity.retryDialog.isShowing());
        assertEquals("Home", activity.titleView.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry with the network back hides the dialog and opens the screen that was asked for.
        MainActivity.retryDialog.findViewById(R.id.retry_buttton).performClick();
        assertFalse(MainActivity.retryDialog.isShowing());
        assertEquals("History", activity.titleView.getText().toString());
    }

    @Test
    public void offlineRecreatedActivityShowsItsOwnRetryDialog() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A second activity built while offline shows the retry dialog during setup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog old = MainActivity.retryDialog;
        assertTrue(old.isShowing());
        controller.recreate();
        // recreate puts a fresh dialog into the static field and shows it, so the screen does not
        // keep the old activity's dialog.
        assertNotSame(old, MainActivity.retryDialog);
        assertTrue(MainActivity.retryDialog.isShowing());
    }

    @Test
    public void backGoesHomeThenAsksToExit() {
        ((ListView) activity.findViewById(R.id.LV_drawer)).performItemClick(null, 5, 5);
        assertEquals("About Us", activity.titleView.getText().toString());
        // Back from another screen returns to Home; back on Home opens the static
        // UiUtils.exitDialog.
        activity.onBackPressed();
        assertEquals("Home", activity.titleView.getText().toString());

        activity.onBackPressed();
        assertTrue(UiUtils.exitDialog.isShowing());
        // No closes the dialog and keeps the activity open.
        UiUtils.exitDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(UiUtils.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Yes finishes the activity.
        UiUtils.exitDialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppAndRateUs() {
        String store = "https://play.google.com/store/apps/details?id=com.alrozo.btcminingnetwork";
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.selectItem(9);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text includes the store listing address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        activity.selectItem(10);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate Us opens the store listing address itself.
        assertEquals(store, rate.getDataString());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        activity.selectItem(12);
        assertLoggedOut();
    }

    @Test
    public void unauthorizedReplyLogsOut() {
        // Every token gets 401 until this is turned off in finally, since all tests in the JVM
        // share the backend.
        TestSupport.unauthorized(true);
        try {
            // Opening Faq, position 7, while tokens are refused must end in logout.
            activity.selectItem(7);
            TestSupport.waitFor(activity::isFinishing);
        } finally {
            TestSupport.unauthorized(false);
        }
        assertLoggedOut();
    }

    private void assertLoggedOut() {
        assertTrue(activity.isFinishing());
        Intent next;
        do {
            // Skips other started activities up to the LoginActivity intent.
            next = shadowOf(activity).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        // The default "" lets both a removed token and an emptied one pass.
        assertEquals("", PreferencesHelper.getStringPref(activity, "TOKEN", ""));
    }
}
