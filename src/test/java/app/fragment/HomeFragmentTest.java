package app.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import app.ads.AdManager;
import app.ads.AdManagerTest;
import app.core2.PreferencesHelper;
import app.core2.SessionManager;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;
import com.alrozo.btcminingnetwork.activity.MainActivity;
import com.alrozo.btcminingnetwork.activity.MainActivityTest;
import com.google.android.gms.ads.MobileAds;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;
    private HomeFragment home;

    /** Signs a new user in with runs of miningSeconds (cuts of 600 s), opens Home, turns rewarded ads on. */
    private void open(String miningSeconds) {
        System.setProperty("btc.mining.seconds", miningSeconds);
        System.setProperty("btc.reward.seconds", "600");
        SessionManager.isMiningRunning = SessionManager.isJustLoggedIn = SessionManager.hideRewardedButton = false;
        AdManager.instance = null;
        activity = MainActivityTest.launch();
        AdManagerTest.configure(activity);
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        settle();
    }

    /** Waits for the price and lets Home's delayed native-ad post run while Home is still shown. */
    private void settle() {
        TestSupport.waitFor(() -> home.bitcoinPriceText.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    private void reopen() {
        activity.selectItem(0);
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != home);
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        settle();
    }

    @After
    public void tearDown() {
        HomeFragment.cancelTimer();
        System.clearProperty("btc.mining.seconds");
        System.clearProperty("btc.reward.seconds");
    }

    private int shownSeconds() {
        return Integer.parseInt(home.hourText.getText().toString()) * 3600
                + Integer.parseInt(home.minuteText.getText().toString()) * 60
                + Integer.parseInt(home.secondText.getText().toString());
    }

    @Test
    public void priceAndChangeAgainstTheLastPrice() {
        open("3600");
        long price = (long) PreferencesHelper.getFloatPref(activity, "", 0);
        assertTrue(price > 0);
        assertEquals(String.valueOf(price), home.bitcoinPriceText.getText().toString());
        // No earlier price: the change is the whole price, shown as a rise, and the chart stays hidden.
        assertEquals("\u25b2today", home.statusText.getText().toString());
        assertEquals(View.GONE, home.rankChartView.getVisibility());

        // A price below the last one keeps the layout's falling state.
        PreferencesHelper.putFloatPref(activity, "", 1e9f);
        reopen();
        assertEquals(View.VISIBLE, home.rankChartView.getVisibility());
        assertEquals("\u25bctoday", home.statusText.getText().toString());
    }

    @Test
    public void startMiningThroughTheRewardThenCutItsTime() {
        open("3600");
        // Offline, a tap only asks for the connection and leaves the button usable.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        home.miningButton.performClick();
        assertTrue(home.miningButton.isClickable());
        shadowOf(cm).setActiveNetworkInfo(online);

        // An ad closed before its reward starts nothing.
        MobileAds.closeNextEarly = true;
        home.miningButton.performClick();
        TestSupport.waitFor(() -> home.miningButton.isClickable());
        assertFalse(SessionManager.isMiningRunning);
        assertEquals(0, shownSeconds());

        home.miningButton.performClick();
        TestSupport.waitFor(() -> SessionManager.isMiningRunning);
        assertTrue(shownSeconds() > 3500);

        // Home opened again shows the running timer as the server holds it.
        reopen();
        TestSupport.waitFor(() -> shownSeconds() > 0);
        assertTrue(shownSeconds() > 3500);
        assertEquals("To save 10 minutes in mining,\nclick on the above icon and watch the video ad.",
                home.startMineNoteText.getText().toString());

        // While mining, a rewarded ad cuts the run by 600 s and hides the button: one cut per run.
        home.miningButton.performClick();
        TestSupport.waitFor(() -> home.minusMineNoteText.getVisibility() == View.VISIBLE);
        assertTrue(home.minusMineNoteText.length() > 0);
        assertTrue(shownSeconds() <= 3000 && shownSeconds() > 2900);
        assertEquals(View.GONE, home.miningStartLayout.getVisibility());
    }

    @Test
    public void leavingHomeBeforeItsReplyOrTheEndOfTheRun() {
        open("60");
        HomeFragment.miningTimer = null;
        home.miningButton.performClick();
        TestSupport.waitFor(() -> HomeFragment.miningTimer != null);
        // Home opened again asks for the run and is left before the reply; the run's time then passes.
        activity.selectItem(0);
        activity.selectItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        TestSupport.pause(1500);
        assertEquals("Withdraw", activity.titleView.getText().toString());
    }

    @Test
    public void finishedRunCreditsPointsAndTheirDollarValue() {
        open("1");
        PreferencesHelper.putFloatPref(activity, "BTC_USD_RATE", 30000f);
        home.miningButton.performClick();
        TestSupport.waitFor(() -> "100".equals(home.pointText.getText().toString()));
        assertEquals("$" + (30000f / 100000000 * 100), home.totalDollarText.getText().toString());
        assertEquals(0, shownSeconds());
        assertFalse(SessionManager.isMiningRunning);
        assertEquals(100, PreferencesHelper.getIntPref(activity, "MY_POINT", 0));
    }

    @Test
    public void splitDurationGivesHoursMinutesSeconds() {
        assertArrayEquals(new int[]{1, 2, 5}, HomeFragment.splitDuration(BigDecimal.valueOf(3725)));
        assertArrayEquals(new int[]{0, 30, 0}, HomeFragment.splitDuration(BigDecimal.valueOf(1800)));
    }
}
