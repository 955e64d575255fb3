/*
 * Runs AdManager under Robolectric against configuration stored in shared preferences, covering
 * native, banner, interstitial and rewarded ads and the house ads used when a network fails. Each
 * test starts from configure, which rewrites the preferences, clears the static fail and close
 * flags on MobileAds, AppLovinSdk and UnityAds, and resets AdManager's static state, so the
 * outcome of the next load or show is chosen by setting those flags. Callbacks land on the main
 * looper, so each test calls idle before checking what was shown or which events the recorder
 * collected.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.activity.ForgotPassActivity;
import com.alrozo.btcminingnetwork.ads.CustomAdActivity;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Two house ads as JSON; the first links to a store page and the second to an ordinary web
     * page, which lets the tests tell them apart by headline and link.
     */
    public static final String HOUSE = "[{\"redirectUrl\":\"https://play.google.com/store/apps/details?id=a\",\"mediaLink\":\"http://127.0.0.1:9/m.png\","
            + "\"title\":\"House A\",\"desc\":\"d\",\"btntxt\":\"Get\",\"iconLink\":\"http://127.0.0.1:9/i.png\"},"
            + "{\"redirectUrl\":\"https://example.org/b\",\"mediaLink\":\"http://127.0.0.1:9/m.png\","
            + "\"title\":\"House B\",\"desc\":\"d\",\"btntxt\":\"Get\",\"iconLink\":\"http://127.0.0.1:9/i.png\"}]";

    Activity activity;
    AdManager manager;
    FrameLayout loader, slot;
    /**
     * Records callback names in arrival order; the tests check both the order and the count.
     */
    final List<String> events = new ArrayList<>();

    /** Stores the config as ConfigResponseCallback does (strings, numbers) and starts a fresh AdManager. */
    public static AdManager configure(Activity activity) {
        // clear runs first so keys left by an earlier test cannot change what getInstance reads;
        // commit writes synchronously before the manager is built.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().clear()
                .putString("app_interstitialAdStatus", "1").putInt("app_interstitialInterval", 2)
                .putString("app_adUnitId", "max-interstitial").putString("app_admobNativeId", "admob-native")
                .putString("app_appLovinNativeId", "max-native").putString("app_firstRewardAdUnitId", "admob-rewarded-1")
                .putInt("app_rewardAdStatus", 1).putString("app_rewardAdMode", "0")
                .putInt("app_admobRewardEnabled", 1).putInt("app_unityRewardEnabled", 1).putInt("app_appLovinRewardEnabled", 1)
                .putString("app_adPlatformSequenceReward", "Admob,Unity,AppLovin")
                .putString("app_email_list", "a@x.org,b@x.org")
                .putString("NATIVE_DATA", HOUSE).putString("INTERSTITIAL_DATA", HOUSE).commit();
        MobileAds.failNextLoad = MobileAds.failNextShow = MobileAds.closeNextEarly = false;
        AppLovinSdk.failNextLoad = AppLovinSdk.failNextShow = AppLovinSdk.closeNextEarly = false;
        UnityAds.failNextLoad = UnityAds.failNextShow = UnityAds.closeNextEarly = false;
        // Nulling the instance and zeroing interstitialCount makes getInstance read the fresh
        // preferences and count interstitial requests from the first one.
        AdManager.instance = null;
        AdManager.rewardCallback = null;
        AdManager.interstitialCount = 0;
        return AdManager.getInstance(activity);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = configure(activity);
        loader = new FrameLayout(activity);
        slot = new FrameLayout(activity);
        // The loader sits inside the slot, as in the app's layouts where a loading view is the
        // slot's child until an ad replaces it.
        slot.addView(loader);
    }

    @After
    public void tearDown() {
        // The next test's Application gets its own AdManager and preferences.
        AdManager.instance = null;
    }

    static void idle() {
        // Runs every queued main-looper task, where the ad loads and their callbacks complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the headline of whichever ad layout was inflated into the view, network or house.
     */
    String headline(ViewGroup view) {
        return ((TextView) view.findViewById(R.id.ad_headline)).getText().toString();
    }

    AdManager.RewardCallback recorder() {
        // Returns a callback that writes "success", "failure" or "cancel" into events.
        return new AdManager.RewardCallback() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        };
    }

    @Test
    public void configIsReadFromTheStoredPreferences() {
        // The interval was stored as the int 2 and the status as the string "1"; the email list is
        // split on commas into two entries.
        assertEquals("1", AdManager.INTERSTITIAL_FLAG);
        assertEquals(2, AdManager.interstitialInterval);
        assertEquals("admob-rewarded-1", manager.rewardAdUnitId);
        assertEquals(Arrays.asList("a@x.org", "b@x.org"), AdManager.appEmailList);
        // adInterval is not among the stored keys, so "3" is the value AdManager uses without it.
        assertEquals("3", AdManager.adInterval);
    }

    @Test
    public void admobNativeOnAScreenAndHouseAdWhenItsLoadFails() {
        // Creating this screen loads its native ad, and the AdMob unit id comes back in the
        // headline after idling.
        ForgotPassActivity screen = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        idle();
        ViewGroup main = screen.findViewById(R.id.main_native_forgot);
        assertEquals("Test ad admob-native", headline(main));
        assertEquals("Install", ((TextView) main.findViewById(R.id.ad_call_to_action)).getText().toString());
        // Clicks from later ads start activities from the test activity, whose shadow is read
        // below.
        manager.attach(activity);

        MobileAds.failNextLoad = true;
        manager.showNativeAd(loader, slot, true);
        idle();
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("House A", headline(slot));
        // A store link opens in the store's VIEW handler.
        slot.findViewById(R.id.ad_call_to_action).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=a", opened.getDataString());
    }

    @Test
    public void maxNativesLiveAndPreloadedAndTheHouseRotation() {
        // With the flag false the MAX native is inflated with its media view.
        manager.loadNativeAdWithFlag(loader, slot, false);
        idle();
        assertEquals("Test ad max-native", headline(slot));
        assertNotNull(slot.findViewById(R.id.ad_media));

        manager.preloadNative2();
        idle();
        assertNotNull(manager.nativeAd2);
        FrameLayout slot2 = new FrameLayout(activity);
        // The preloaded ad is shown with the flag true, the layout has no media view, and
        // nativeAd2 is still held afterwards.
        manager.showSecondNativeAd(new FrameLayout(activity), slot2, true);
        idle();
        assertEquals("Test ad max-native", headline(slot2));
        assertNull(slot2.findViewById(R.id.ad_media));
        assertNotNull(manager.nativeAd2);

        // Each failed slot takes the next house ad in turn, wrapping after the last.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AppLovinSdk.failNextLoad = true;
            FrameLayout s = new FrameLayout(activity);
            // Only the first call passes true; each load is forced to fail, so the headlines show
            // the order of house ads: A, B, then A again.
            manager.showAlternateNativeAd(new FrameLayout(activity), s, i == 0);
            idle();
            shown.add(headline(s));
        }
        assertEquals(Arrays.asList("House A", "House B", "House A"), shown);
    }

    @Test
    public void bannersAndTheirHouseFallback() {
        FrameLayout container = new FrameLayout(activity);
        // loadBanner puts a MAX banner view in the container as its first child.
        manager.loadBanner(container);
        idle();
        assertTrue(container.getChildAt(0) instanceof MaxAdView);

        AppLovinSdk.failNextLoad = true;
        manager.showBannerAd(container);
        idle();
        assertEquals("House A", headline(container));

        // The two-argument form uses an AdMob banner.
        manager.showBannerAd(loader, slot);
        idle();
        assertTrue(slot.getChildAt(0) instanceof AdView);
        MobileAds.failNextLoad = true;
        manager.showBannerAd(loader, slot);
        idle();
        assertEquals(View.VISIBLE, slot.getVisibility());
        // House B, not A: the house ad shown in the MAX banner's fallback above moved the same
        // turn on.
        assertEquals("House B", headline(slot));
    }

    @Test
    public void everySecondInterstitialRequestShowsMaxOrTheHouseAd() {
        // interstitialCount is 0 and the interval is 2, so requests 1 and 3 below call the
        // listener at once and requests 2 and 4 try to show an ad.
        manager.loadInterstitial();
        idle();
        AdManager.AdListener listener = () -> events.add("closed");
        manager.showInterstitial(activity, listener, AdManager.AD_TIMEOUT);
        assertEquals(Arrays.asList("closed"), events);
        // The second request shows the loaded MAX ad; its close, and so the listener, arrives only
        // after idling, and no activity is started.
        manager.showInterstitial(activity, listener, AdManager.AD_TIMEOUT);
        assertEquals(1, events.size());
        idle();
        assertEquals(2, events.size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The reload after the close fails: the next shown one is the house interstitial.
        AppLovinSdk.failNextLoad = true;
        // The reload is forced to fail, so the next turn to show falls back to the house
        // interstitial.
        manager.loadNextAd();
        idle();
        manager.showInterstitial(activity, () -> events.add("menu"), "max-interstitial");
        manager.showInterstitial(activity, () -> events.add("menu"), "max-interstitial");
        assertEquals(3, events.size());
        // The house interstitial starts only after AD_TIMEOUT has passed on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManager.AD_TIMEOUT));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomAdActivity.class.getName(), started.getComponent().getClassName());
        // Closing the house ad delivers the fourth listener call, the second "menu".
        manager.onAdClosed(activity);
        assertEquals(Arrays.asList("closed", "closed", "menu", "menu"), events);
    }

    @Test
    public void rewardedOnClickEarnsAndFallsThroughTheNetworks() {
        // The order in which a failed or skipped platform hands the request on.
        manager.rewardPlatforms = new ArrayList<>(Arrays.asList("Admob", "Unity", "AppLovin"));
        // rewardCallback is static and each request reports to whatever is set when it finishes,
        // so every request gets its own recorder.
        AdManager.rewardCallback = recorder();
        manager.loadRewardAdByPlatform("Admob");
        idle();
        // AdMob fails to load, Unity is skipped by the user, AppLovin fails to load: nothing is left.
        AdManager.rewardCallback = recorder();
        MobileAds.failNextLoad = true;
        UnityAds.closeNextEarly = true;
        manager.loadRewardAdByPlatform("Admob");
        idle();
        AdManager.rewardCallback = recorder();
        AppLovinSdk.failNextLoad = true;
        manager.loadRewardAdByPlatform("AppLovin");
        idle();
        AdManager.rewardCallback = recorder();
        manager.loadRewardAdByPlatform("AppLovin");
        idle();
        assertEquals(Arrays.asList("success", "cancel", "failure", "success"), events);
        // After every path the progress dialog is hidden and the Unity showing flag cleared.
        assertFalse(manager.progressDialog.isShowing());
        assertFalse(manager.isUnityAdShowing);

        // An AdMob ad that loads but fails to show reports a failure and gives its request back.
        int requests = AdManager.adRequestCount;
        AdManager.rewardCallback = recorder();
        MobileAds.failNextShow = true;
        manager.loadRewardAdByPlatform("Admob");
        idle();
        assertEquals("failure", events.get(events.size() - 1));
        assertEquals(requests, AdManager.adRequestCount);
    }

    @Test
    public void preloadedRewardedAdsThroughTheirTimersAndListeners() {
        // Mode "1" makes loadAds preload all three networks' rewarded ads instead of loading on
        // request.
        AdManager.rewardAdMode = "1";
        manager.loadAds();
        idle();
        assertNotNull(manager.admobRewardedAd);
        assertTrue(manager.isUnityAdLoaded);
        assertTrue(manager.appLovinRewardedAd.isReady());

        // HomeFragment's timer mode: the dialog shows for a second, then the ad.
        AdManager.rewardCallback = recorder();
        manager.progressDialog = manager.newProgressDialog();
        manager.progressDialog.show();
        // After the timer's 1000 ms the dialog is gone and the preloaded AdMob ad has been shown,
        // giving the first "success".
        new RewardAdTimer(manager, 1000, 10L).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
        assertFalse(manager.progressDialog.isShowing());

        AdManager.rewardCallback = recorder();
        MobileAds.failNextShow = true;
        // Showing with the forced show failure reports "failure" through RewardEarnedListener.
        manager.admobRewardedAd.show(activity, new RewardEarnedListener(manager));
        idle();

        AdManager.rewardCallback = recorder();
        manager.progressDialog.show();
        new AppLovinRewardTimer(manager, 1000, 10L).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
        // The AppLovin ad is ready again after it was shown, so a reload followed the show.
        assertTrue(manager.appLovinRewardedAd.isReady());

        AdManager.rewardCallback = recorder();
        UnityAds.failNextShow = true;
        // The delayed Unity show is forced to fail, giving the last "failure".
        new UnityAdDelayTimer(manager, 1000, 10L, new UnityShowListener(manager)).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
        assertEquals(Arrays.asList("success", "failure", "success", "failure"), events);
    }
}
