/*
 * Routes the app's ad slots to AdMob, AppLovin MAX and Unity Ads, and falls back to house ads kept
 * in the preferences when a network has nothing to show. The first getInstance call opens the
 * package-named preferences, creates the single manager and runs init, which copies the stored
 * config into the static fields that the load and show methods read. Later calls only replace
 * currentActivity, on which views, dialogs, loaders and toasts are built. Interstitials park the
 * caller's AdListener in adListener until onAdClosed hands it back. Rewarded flows keep the
 * caller's RewardCallback in rewardCallback, and the paths here call one of its methods and then
 * set it to null. Preloaded banners, natives and rewarded ads wait in fields until a show takes
 * them.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.ads.CustomAdActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core2.UiUtils;

/**
 * Joins the app's ad classes. AdMob, AppLovin MAX and Unity serve banners, natives, interstitials
 * and rewarded ads; the house ads stored in the config (NATIVE_DATA, INTERSTITIAL_DATA) take a
 * slot whose network fails. Flags, intervals and ad unit ids are read from the config the splash
 * stores in the preferences named after the package (see init()).
 */
public class AdManager {

    /** How long an interstitial still loading gets before the house ad shows instead, in ms. */
    public static final long AD_TIMEOUT = 1000;

    /**
     * Set once, by the first getInstance. init writes through it, so init only works after it
     * exists.
     */
    public static AdManager instance;
    /**
     * Replaced by getInstance, attach and showInterstitial. Every dialog, view, Glide load and
     * toast uses whichever activity was stored last, so callers set it before showing anything.
     */
    public static Activity currentActivity;
    /**
     * Null until the first getInstance. text() and showCustomInterstitial read through it, so both
     * need getInstance to have run.
     */
    public static SharedPreferences preferences;

    /**
     * The pending rewarded request's callback. Each outcome handled here calls one method on it
     * and then clears it, so a later event from the same ad does nothing.
     */
    public static RewardCallback rewardCallback;
    /**
     * Raised for each platform load attempt. It is lowered when an attempt falls through to the
     * next platform, or when the ad closes without a reward, so only a rewarded show leaves it one
     * higher.
     */
    public static int adRequestCount = 0;
    /**
     * This class only lowers it, by one, when the whole platform sequence fails in
     * loadNextPlatform.
     */
    public static int rewardClickCount = 0;
    public static int rewardCount = 0;
    /**
     * Pre-incremented in showInterstitial, and only while INTERSTITIAL_FLAG is "1" (the
     * short-circuit skips it otherwise). With an interval of 3, requests 3, 6 and 9 show an ad.
     */
    public static int interstitialCount = 0;
    public static String rewardState = "1";

    /**
     * Flags are compared against the string "1"; any other value means off.
     */
    public static String BANNER_FLAG = "0";
    public static String INTERSTITIAL_FLAG = "0";
    /**
     * Used as a divisor in showInterstitial, so it must be at least 1; a stored 0 makes the modulo
     * throw ArithmeticException.
     */
    public static int interstitialInterval = 1;
    public static String adUnitId = "";
    public static String appLovinBannerId = "";
    public static String appLovinNativeId = "";
    public static String appLovinRewardAdUnitId = "";
    public static String admobNativeId = "";
    public static String admobBannerId = "";
    public static String firstRewardAdUnitId = "";
    public static String secondRewardAdUnitId = "";
    public static String thirdRewardAdUnitId = "";
    public static String unityRewardPlacementId = "";
    public static int rewardAdStatus = 0;
    /**
     * Any value other than "0" selects the preloaded mode: init starts the rewarded loads at once,
     * and the AppLovin listener reloads after each show.
     */
    public static String rewardAdMode = "0";
    public static int rewardAdInterval = 1;
    public static int rewardCountMode = 0;
    public static int admobRewardEnabled = 0;
    public static int unityRewardEnabled = 0;
    public static int appLovinRewardEnabled = 0;
    public static int timerMode = 0;
    public static String nativeAdMode = "0";
    public static String nativeLayoutMode = "0";
    public static String nativeStyle = "0";
    public static String nativeAdType = "0";
    public static String adStatus = "0";
    public static String refreshAds = "0";
    public static String adInterval = "3";
    /**
     * Arrays.asList gives a fixed-size list, so adding to it throws UnsupportedOperationException;
     * only the empty case gets a growable ArrayList.
     */
    public static List<String> appEmailList = new ArrayList<>();
    public static String rewardMineNote = "";
    public static String defaultMineNote = "";
    public static String miningNoteValue = "";
    public static String disclaimerText = "";
    public static String termsUrl = "";
    public static String privacyPolicyUrl = "";

    /**
     * One dialog field shared by the interstitial timer path and every rewarded attempt. Each new
     * attempt replaces it, and dismiss acts only on the latest.
     */
    public Dialog progressDialog;
    public RewardedAd admobRewardedAd;
    /**
     * Set by onUserRewarded and read, then cleared, in onAdHidden, so the reward is granted only
     * after the ad has closed.
     */
    public boolean rewardEarned;
    public boolean isUnityAdLoaded;
    public boolean isUnityAdShowing;
    public MaxRewardedAd appLovinRewardedAd;
    /**
     * Marks an AppLovin load started by a click. With it set, a loaded ad shows at once and a
     * failed one moves to the next platform. A preload leaves it false, and the listener then
     * stays quiet.
     */
    public boolean appLovinShowOnLoad;
    /**
     * Set to firstRewardAdUnitId by init, and used by both the AdMob preload and the on-click
     * AdMob load.
     */
    public String rewardAdUnitId = "";
    /**
     * The rewarded platform order, filled once by loadAds from app_adPlatformSequenceReward.
     * loadNextPlatform walks it by index.
     */
    public ArrayList<String> rewardPlatforms = new ArrayList<>();

    public MaxInterstitialAd maxInterstitialAd;
    public AdListener adListener;
    public MaxAdView bannerView;

    /**
     * Loaders and ads pair up by index 1 to 4. An ad is rendered with the loader that loaded it,
     * so the two must stay in step.
     */
    public MaxNativeAdLoader nativeAdLoader, nativeAdLoader2, nativeAdLoader3, nativeAdLoader4;
    public MaxAd nativeAd, nativeAd2, nativeAd3, nativeAd4;

    public interface RewardCallback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    public interface AdListener {
        void onAdClosed();
    }

    public interface AdCallback {
        void onComplete();
    }

    public static AdManager getInstance(Activity activity) {
        currentActivity = activity;
        if (instance == null) {
            // Opened before init, because text() reads every key through this field.
            preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            // Assigned before init runs, since init writes instance.rewardAdUnitId and may call
            // instance.loadAds.
            instance = new AdManager();
            init();
        }
        return instance;
    }

    /** Reads the stored config into the fields; the key names are the config's own. */
    public static void init() {
        BANNER_FLAG = text("app_bannerAdStatus", "0");
        INTERSTITIAL_FLAG = text("app_interstitialAdStatus", "0");
        interstitialInterval = number("app_interstitialInterval", 1);
        adUnitId = text("app_adUnitId", "");
        appLovinBannerId = text("app_appLovinBannerId", "");
        appLovinNativeId = text("app_appLovinNativeId", "");
        appLovinRewardAdUnitId = text("app_appLovinRewardAdUnitId", "");
        admobNativeId = text("app_admobNativeId", "");
        admobBannerId = text("app_admobBannerId", "");
        firstRewardAdUnitId = text("app_firstRewardAdUnitId", "");
        secondRewardAdUnitId = text("app_secondRewardAdUnitId", "");
        thirdRewardAdUnitId = text("app_thirdRewardAdUnitId", "");
        unityRewardPlacementId = text("app_unityRewardPlacementId", "");
        rewardAdStatus = number("app_rewardAdStatus", 0);
        rewardAdMode = text("app_rewardAdMode", "0");
        rewardAdInterval = number("app_rewardAdInterval", 1);
        rewardCountMode = number("app_rewardCountMode", 0);
        admobRewardEnabled = number("app_admobRewardEnabled", 0);
        unityRewardEnabled = number("app_unityRewardEnabled", 0);
        appLovinRewardEnabled = number("app_appLovinRewardEnabled", 0);
        timerMode = number("app_timerMode", 0);
        nativeAdMode = text("app_nativeAdMode", "0");
        nativeLayoutMode = text("app_nativeLayoutMode", "0");
        nativeStyle = text("app_nativeStyle", "0");
        nativeAdType = text("app_nativeAdType", "0");
        adStatus = text("app_adStatus", "0");
        refreshAds = text("app_refreshAds", "0");
        adInterval = text("app_adInterval", "3");
        String emails = text("app_email_list", "");
        appEmailList = emails.isEmpty() ? new ArrayList<>() : Arrays.asList(emails.split(","));
        rewardMineNote = text("app_rewardMineNote", "");
        defaultMineNote = text("app_defaultMineNote", "");
        miningNoteValue = text("app_miningNoteValue", "");
        disclaimerText = text("app_disclaimerText", "");
        termsUrl = text("app_termsUrl", "");
        privacyPolicyUrl = text("app_privacyPolicyUrl", "");

        // Must come before loadAds below, so the AdMob preload uses the first unit id.
        instance.rewardAdUnitId = firstRewardAdUnitId;
        // With the preloaded mode the rewarded ads are fetched now, to be ready for the first click.
        if (rewardAdStatus == 1 && !rewardAdMode.equals("0")) {
            instance.loadAds();
        }
    }

    // The config stores flags as strings or numbers; either is read here.
    public static String text(String key, String defaultValue) {
        // getAll returns values of any stored type, whereas getString throws ClassCastException on
        // a non-String. That lets a flag stored as an Integer be read as its decimal text.
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int number(String key, int defaultValue) {
        // Goes through text(), so a missing key becomes the default's string and parses back to
        // it. An Integer 3 gives "3" and then 3; text that is not an integer makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(text(key, String.valueOf(defaultValue)));
    }

    public static boolean isNetworkAvailable(Context context) {
        return UiUtils.isNetworkAvailable(context);
    }

    public void attach(Activity activity) {
        currentActivity = activity;
    }

    /** House ads stored as a JSON array of {redirectUrl, mediaLink, title, desc, btntxt, iconLink}. */
    public static List<AdItem> parseAds(String json) {
        List<AdItem> items = new ArrayList<>();
        try {
            // Input that is not a JSON array throws JSONException, which the catch turns into an
            // empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // An object missing a key throws and ends the loop, but the entries already added
                // are kept. A bad third entry still returns the first two.
                JSONObject object = array.getJSONObject(i);
                items.add(new AdItem(object.getString("redirectUrl"), object.getString("mediaLink"), object.getString("title"),
                        object.getString("desc"), object.getString("btntxt"), object.getString("iconLink")));
            }
        } catch (JSONException e) {
            Log.e("AppManage", "parseAds: " + e.getLocalizedMessage());
        }
        return items;
    }

    public Dialog newProgressDialog() {
        // Not cancelable, so back presses cannot close it; only the dismiss calls in the load and
        // show paths remove it.
        Dialog dialog = new Dialog(currentActivity);
        dialog.setContentView(new ProgressBar(currentActivity));
        dialog.setCancelable(false);
        return dialog;
    }

    // ---------------- Banners ----------------

    /** Loads a MAX banner ahead of time; the next banner slot shown takes it. */
    public void loadBanner() {
        // Replaces bannerView, dropping any earlier preloaded banner that no slot took.
        bannerView = new MaxAdView(appLovinBannerId, currentActivity);
        bannerView.loadAd();
    }

    public void preloadBannerAd() {
        loadBanner();
    }

    /** A MAX banner in container; a failed one gives the slot to a house ad. */
    public void loadBanner(ViewGroup container) {
        MaxAdView adView = bannerView != null ? bannerView : new MaxAdView(appLovinBannerId, currentActivity);
        // Cleared after taking it so the same view never goes into two slots; the next call
        // without a fresh preload builds a new one.
        bannerView = null;
        adView.setListener(new BannerAdListener(this, container, adView));
        adView.loadAd();
    }

    public void showBannerAd(ViewGroup container) {
        loadBanner(container);
    }

    /** An AdMob banner in slot; a failed one gives the slot to a house ad. */
    public void showBannerAd(ViewGroup loader, ViewGroup slot) {
        AdView adView = new AdView(currentActivity);
        adView.setAdUnitId(admobBannerId);
        adView.setAdListener(new BannerFailListener(this, loader, slot));
        // Both groups are emptied and the view is added before loading, so the banner is already
        // in place when the load completes.
        loader.removeAllViews();
        slot.removeAllViews();
        slot.addView(adView);
        adView.loadAd(new AdRequest(new AdRequest.Builder()));
    }

    public void hideBanner(ViewGroup container) {
        // Passes container as both the slot and the group to empty, so the house ad replaces
        // whatever it held. With no stored house ads, container is set GONE.
        showFallbackSmall(container, container);
    }

    // ---------------- Natives ----------------

    /** An AdMob native in slot (small or large layout); loader is emptied when it arrives. */
    public void showNativeAd(ViewGroup loader, ViewGroup slot, boolean small) {
        // small picks the small-layout listener with NativeFailListener, and large picks the
        // large-layout listener with BannerFailListener as its failure handler.
        new AdLoader.Builder(currentActivity, admobNativeId)
                .forNativeAd(small ? new AdmobSmallListener(this, loader, slot) : new AdmobLargeListener(this, loader, slot))
                .withAdListener(small ? new NativeFailListener(this, loader, slot) : new BannerFailListener(this, loader, slot))
                .build()
                .loadAd(new AdRequest(new AdRequest.Builder()));
    }

    public void showNativeAd(ViewGroup loader, ViewGroup slot) {
        showNativeAd(loader, slot, false);
    }

    public void loadNativeAd(ViewGroup loader, ViewGroup slot) {
        showNativeAd(loader, slot, false);
    }

    public void loadNativeAdStyled(ViewGroup loader, ViewGroup slot) {
        showNativeAd(loader, slot, true);
    }

    public void showNative(ViewGroup loader, ViewGroup slot) {
        showNativeAd(loader, slot, true);
    }

    public void showDefaultNativeAd(ViewGroup loader, ViewGroup slot) {
        showNativeAd(loader, slot, true);
    }

    /** A MAX native loaded for this slot. */
    public void loadNativeAdWithFlag(ViewGroup loader, ViewGroup slot, boolean small) {
        // The view is built first and handed to loadAd, so the loaded ad fills this view without a
        // separate render call.
        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder(small), currentActivity);
        MaxNativeAdLoader adLoader = new MaxNativeAdLoader(appLovinNativeId, currentActivity);
        adLoader.setNativeAdListener(small ? new AppLovinSmallListener(this, loader, slot, nativeAdView)
                : new AppLovinLargeListener(this, loader, slot, nativeAdView));
        adLoader.loadAd(nativeAdView);
    }

    public void loadNativeAd(ViewGroup loader, ViewGroup slot, boolean small) {
        loadNativeAdWithFlag(loader, slot, small);
    }

    public void showAlternateNativeAd(ViewGroup loader, ViewGroup slot, boolean small) {
        loadNativeAdWithFlag(loader, slot, small);
    }

    public void showNativeBanner(ViewGroup loader, ViewGroup slot, boolean small) {
        loadNativeAdWithFlag(loader, slot, small);
    }

    public MaxNativeAdViewBinder binder(boolean small) {
        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(small ? R.layout.apl_native_view_small : R.layout.apl_native_ad_view)
                .setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_body).setAdvertiserTextViewId(R.id.ad_advertiser)
                .setIconImageViewId(R.id.ad_app_icon).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.ad_call_to_action);
        // Only the large layout binds ad_media; the small binder has no media view group.
        return small ? builder.build() : builder.setMediaContentViewGroupId(R.id.ad_media).build();
    }

    /** Four MAX natives are loaded ahead of time; each show takes one and loads its successor. */
    public MaxNativeAdLoader preload(final int index) {
        MaxNativeAdLoader adLoader = new MaxNativeAdLoader(appLovinNativeId, currentActivity);
        adLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                // Index 1 to 3 picks its own field, and any other value lands in nativeAd4;
                // preload(7) would fill slot 4.
                if (index == 1) nativeAd = ad;
                else if (index == 2) nativeAd2 = ad;
                else if (index == 3) nativeAd3 = ad;
                else nativeAd4 = ad;
            }
        });
        // loadAd without a view only fetches the ad. The show methods render it later with this
        // same loader.
        adLoader.loadAd();
        // The caller stores this loader, because render in the show methods must go through the
        // loader that holds the ad.
        return adLoader;
    }

    public void preloadNative() {
        nativeAdLoader = preload(1);
    }

    public void preloadNative2() {
        nativeAdLoader2 = preload(2);
    }

    public void preloadNative3() {
        nativeAdLoader3 = preload(3);
    }

    public void preloadNative4() {
        nativeAdLoader4 = preload(4);
    }

    public void preloadNativeSecondary() {
        preloadNative2();
    }

    // A slot whose preloaded ad has not arrived loads one of its own.
    public void showFirstNativeAd(ViewGroup loader, ViewGroup slot, boolean small) {
        // The preload has not arrived, so the slot loads its own ad, and a new preload is started
        // for the next show.
        if (nativeAd == null) {
            loadNativeAdWithFlag(loader, slot, small);
            preloadNative();
            return;
        }
        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder(small), currentActivity);
        nativeAdLoader.render(nativeAdView, nativeAd);
        loader.removeAllViews();
        slot.removeAllViews();
        slot.setVisibility(View.VISIBLE);
        slot.addView(nativeAdView);
        // Cleared so the ad is rendered only once. preloadNative then replaces both the loader
        // and, on success, the ad.
        nativeAd = null;
        preloadNative();
    }

    public void showSecondNativeAd(ViewGroup loader, ViewGroup slot, boolean small) {
        if (nativeAd2 == null) {
            loadNativeAdWithFlag(loader, slot, small);
            preloadNative2();
            return;
        }
        // Unlike the first slot, slots 2 to 4 render through a task posted to the UI thread.
        currentActivity.runOnUiThread(new NativeAdShowTask2(this, small, loader, slot));
    }

    public void showThirdNativeAd(ViewGroup loader, ViewGroup slot, boolean small) {
        if (nativeAd3 == null) {
            loadNativeAdWithFlag(loader, slot, small);
            preloadNative3();
            return;
        }
        currentActivity.runOnUiThread(new NativeAdShowTask3(this, small, loader, slot));
    }

    public void showFourthNativeAd(ViewGroup loader, ViewGroup slot, boolean small) {
        if (nativeAd4 == null) {
            loadNativeAdWithFlag(loader, slot, small);
            preloadNative4();
            return;
        }
        currentActivity.runOnUiThread(new NativeAdShowTask4(this, small, loader, slot));
    }

    public void showNative(ViewGroup loader, ViewGroup slot, boolean small) {
        showFirstNativeAd(loader, slot, small);
    }

    public void showNativeSecondary(ViewGroup loader, ViewGroup slot, boolean small) {
        showSecondNativeAd(loader, slot, small);
    }

    // ---------------- House natives (the fallback) ----------------

    public void showFallbackLarge(ViewGroup slot, ViewGroup container) {
        showHouseAd(slot, container, R.layout.apl_native_ad_view);
    }

    public void showFallbackSmall(ViewGroup slot, ViewGroup container) {
        showHouseAd(slot, container, R.layout.apl_native_view_small);
    }

    /** The next stored house ad in turn fills slot; without any the slot is hidden. */
    public void showHouseAd(ViewGroup slot, ViewGroup container, int layout) {
        // Emptied first, so an empty house-ad list leaves nothing behind.
        container.removeAllViews();
        AdStore adStore = new AdStore(currentActivity);
        adStore.items = parseAds(adStore.prefs.getString("NATIVE_DATA", ""));
        // With no stored house ads, the slot is hidden rather than left blank.
        if (adStore.items.isEmpty()) {
            slot.setVisibility(View.GONE);
            return;
        }
        // Rotation counter: the stored value is index + 1, so each call takes the next ad. With 3
        // ads the counts 0, 1, 2 show ads 0, 1, 2. Count 3 resets to ad 0 and stores 1.
        int index = adStore.prefs.getInt("AdsNativeCustomSwipeCount", 0);
        if (adStore.items.size() <= index) {
            index = 0;
        }
        adStore.prefs.edit().putInt("AdsNativeCustomSwipeCount", index + 1).apply();
        AdItem item = adStore.items.get(index);

        // Inflated with attachToRoot false, so it takes the slot's layout params but is added only
        // after it is filled.
        View adView = LayoutInflater.from(currentActivity).inflate(layout, slot, false);
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(item.title);
        ((TextView) adView.findViewById(R.id.ad_body)).setText(item.desc);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(item.btnText);
        callToAction.setOnClickListener(new AdClickListener(adStore, item));
        Glide.with(currentActivity).load(item.iconLink).into((ImageView) adView.findViewById(R.id.ad_app_icon));
        ViewGroup media = adView.findViewById(R.id.ad_media);
        // A layout without ad_media gets only the icon image; with it, a new ImageView is added
        // and loaded from mediaLink.
        if (media != null) {
            ImageView image = new ImageView(currentActivity);
            media.addView(image);
            Glide.with(currentActivity).load(item.mediaLink).into(image);
        }
        slot.removeAllViews();
        slot.addView(adView);
        slot.setVisibility(View.VISIBLE);
    }

    // ---------------- Interstitials ----------------

    public void loadInterstitial() {
        loadInterstitial(adUnitId);
    }

    public void loadInterstitial(String unitId) {
        // Replaces any earlier interstitial; its listener answers only for this one.
        maxInterstitialAd = new MaxInterstitialAd(unitId, currentActivity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("AppManage", "Interstitial onAdLoadFailed: " + error.getAdLoadFailureInfo());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The waiting caller resumes first, then the next interstitial starts loading for
                // the following request.
                onAdClosed(currentActivity);
                loadNextAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A load that succeeded but could not display falls back to the house
                // interstitial.
                showCustomInterstitial();
            }
        });
        maxInterstitialAd.loadAd();
    }

    public void preloadInterstitial() {
        loadInterstitial();
    }

    public void loadNextAd() {
        loadInterstitial();
    }

    /**
     * Every interstitialInterval-th request shows an interstitial; listener runs when it closes, or
     * at once when none shows. A MAX interstitial still loading gets timeoutMs; then the house ad
     * (CustomAdActivity) shows instead.
     */
    public void showInterstitial(Activity activity, AdListener listener, long timeoutMs) {
        currentActivity = activity;
        // Both skip cases call the listener at once, so the caller always gets control back.
        // Example: with interval 2, requests 1 and 3 continue straight away and requests 2 and 4
        // try to show.
        if (!INTERSTITIAL_FLAG.equals("1") || ++interstitialCount % interstitialInterval != 0) {
            listener.onAdClosed();
            return;
        }
        adListener = listener;
        // A ready ad shows on the next main-loop turn. Otherwise showLoadedInterstitial runs after
        // timeoutMs and checks readiness again, using the house ad if it is still not ready.
        boolean ready = maxInterstitialAd != null && maxInterstitialAd.isReady();
        new Handler(Looper.getMainLooper()).postDelayed(this::showLoadedInterstitial, ready ? 0 : timeoutMs);
    }

    /** MainActivity's form: loads the interstitial of unitId first when none was loaded. */
    public void showInterstitial(Activity activity, AdCallback callback, String unitId) {
        // Loads only when none exists, so an interstitial already loaded for another unit id is
        // kept and shown instead.
        if (maxInterstitialAd == null) {
            currentActivity = activity;
            loadInterstitial(unitId);
        }
        // The method reference adapts AdCallback to AdListener, and the fixed AD_TIMEOUT wait
        // applies.
        showInterstitial(activity, callback::onComplete, AD_TIMEOUT);
    }

    public void showLoadedInterstitial() {
        if (maxInterstitialAd == null || !maxInterstitialAd.isReady()) {
            showCustomInterstitial();
        } else if (timerMode == 1) {
            progressDialog = newProgressDialog();
            progressDialog.show();
            new InterstitialDelayTimer(this, 1000, 10L).start();
        } else {
            maxInterstitialAd.showAd();
        }
    }

    public void showCustomInterstitial() {
        // With no stored house interstitials, the waiting listener runs at once so the caller
        // continues.
        if (parseAds(preferences.getString("INTERSTITIAL_DATA", "")).isEmpty()) {
            onAdClosed(currentActivity);
        } else {
            currentActivity.startActivity(new Intent(currentActivity, CustomAdActivity.class));
        }
    }

    /** An interstitial shown on activity has closed: the waiting listener runs once. */
    public void onAdClosed(Activity activity) {
        // The listener is cleared before the call, so a second close event does nothing and a
        // listener that starts another interstitial keeps its new adListener.
        AdListener listener = adListener;
        adListener = null;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    // ---------------- Rewarded ----------------

    /** Preloads the rewarded ad of every network that is on (the mode where a click shows one). */
    public void loadAds() {
        if (rewardPlatforms.isEmpty()) {
            // Empty names are skipped: ",Admob,,Unity" gives [Admob, Unity]. Names must match
            // "Admob", "Unity" and "AppLovin" exactly to be loaded.
            for (String platform : preferences.getString("app_adPlatformSequenceReward", "").split(",")) {
                if (!platform.isEmpty()) {
                    rewardPlatforms.add(platform);
                }
            }
        }
        // Skipped while an AdMob ad is still held, since InterstitialHolder fills admobRewardedAd
        // on success.
        if (admobRewardEnabled == 1 && admobRewardedAd == null) {
            RewardedAd.load(currentActivity, rewardAdUnitId, new AdRequest(new AdRequest.Builder()), new InterstitialHolder(this));
        }
        if (unityRewardEnabled == 1) {
            // Reset before each load. With show false, the listener only records the result.
            isUnityAdLoaded = false;
            UnityAds.load(unityRewardPlacementId, unityLoadListener(false));
        }
        if (appLovinRewardEnabled == 1) {
            if (appLovinRewardedAd == null) {
                appLovinRewardedAd = newAppLovinRewarded();
            }
            // A ready AppLovin ad is kept rather than loaded again.
            if (!appLovinRewardedAd.isReady()) {
                appLovinRewardedAd.loadAd();
            }
        }
    }

    public void preloadRewardedAd() {
        loadAds();
    }

    public void reloadRewardAd() {
        loadAds();
    }

    /** Loads a rewarded ad of platform and shows it; a failed load tries the next platform. */
    public void loadRewardAdByPlatform(String platform) {
        // Each attempt counts once and shows a new dialog; loadNextPlatform dismisses that dialog
        // and undoes the count before the next attempt.
        adRequestCount++;
        progressDialog = newProgressDialog();
        progressDialog.show();
        if (platform.equals("Admob") && admobRewardEnabled == 1) {
            RewardedAd.load(currentActivity, rewardAdUnitId, new AdRequest(new AdRequest.Builder()), new RewardedHolder(this));
        } else if (platform.equals("Unity") && unityRewardEnabled == 1) {
            UnityAds.load(unityRewardPlacementId, unityLoadListener(true));
        } else if (platform.equals("AppLovin") && appLovinRewardEnabled == 1) {
            appLovinShowOnLoad = true;
            // A fresh listener is set so the pending appLovinShowOnLoad makes it show as soon as
            // it loads.
            appLovinRewardedAd = newAppLovinRewarded();
            appLovinRewardedAd.loadAd();
        } else {
            // A disabled or unknown platform moves straight on to the next one.
            loadNextPlatform(platform);
        }
    }

    public void loadNextPlatform(String platform) {
        progressDialog.dismiss();
        adRequestCount--;
        // Example: with [Admob, Unity, AppLovin], Admob moves to index 1 (Unity), and AppLovin
        // gives 3, which is past the end, so the sequence fails. An unknown name gives indexOf -1
        // and next 0, which the next > 0 check rejects.
        int next = rewardPlatforms.indexOf(platform) + 1;
        if (next > 0 && next < rewardPlatforms.size()) {
            loadRewardAdByPlatform(rewardPlatforms.get(next));
            return;
        }
        rewardClickCount--;
        // Reached only when no later platform remains; the toast and onFailure end the request.
        Toast.makeText(currentActivity, "Video Ads not loaded yet, please try later", Toast.LENGTH_SHORT).show();
        if (rewardCallback != null) {
            rewardCallback.onFailure();
            rewardCallback = null;
        }
    }

    public IUnityAdsLoadListener unityLoadListener(final boolean show) {
        return new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                isUnityAdLoaded = true;
                if (show) {
                    progressDialog.dismiss();
                    isUnityAdShowing = true;
                    // isUnityAdShowing is set before show, and the dialog is dismissed first so it
                    // does not cover the ad.
                    UnityAds.show(currentActivity, placementId, new UnityAdsShowOptions(), new UnityShowListener(AdManager.this));
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                isUnityAdLoaded = false;
                if (show) {
                    // Only an on-click load moves on; a failed preload just leaves isUnityAdLoaded
                    // false.
                    loadNextPlatform("Unity");
                }
            }
        };
    }

    public MaxRewardedAd newAppLovinRewarded() {
        // setListener replaces any listener earlier set on the instance this call returns.
        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(appLovinRewardAdUnitId, currentActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (appLovinShowOnLoad) {
                    // Cleared before showing, so a later reload in preloaded mode does not show
                    // again by itself.
                    appLovinShowOnLoad = false;
                    progressDialog.dismiss();
                    rewardedAd.showAd();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (appLovinShowOnLoad) {
                    appLovinShowOnLoad = false;
                    loadNextPlatform("AppLovin");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                rewardEarned = true;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // In preloaded mode the next ad starts loading before the reward is settled.
                if (!rewardAdMode.equals("0")) {
                    rewardedAd.loadAd();
                }
                // No reward was earned, so the attempt is uncounted and the caller hears onCancel.
                if (rewardEarned) {
                    rewardEarned = false;
                    grantReward();
                } else {
                    adRequestCount--;
                    if (rewardCallback != null) {
                        rewardCallback.onCancel();
                        rewardCallback = null;
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure ends the request with onFailure, without trying another
                // platform.
                if (rewardCallback != null) {
                    rewardCallback.onFailure();
                    rewardCallback = null;
                }
            }
        });
        return rewardedAd;
    }

    public void grantReward() {
        if (rewardCallback != null) {
            rewardCallback.onSuccess();
            rewardCallback = null;
        }
    }

    /** Load callback of a preloaded AdMob rewarded ad; InterstitialAdCallback follows its show. */
    public static class InterstitialHolder extends RewardedAdLoadCallback {
        /**
         * Stores the loaded ad in admobRewardedAd, which loadAds checks to avoid loading another.
         */
        public final AdManager manager;

        public InterstitialHolder(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            manager.admobRewardedAd = ad;
            ad.setFullScreenContentCallback(new InterstitialAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            Log.e("AppManage", "Rewarded onAdFailedToLoad: " + error);
        }
    }

    /** Load callback of an AdMob rewarded ad loaded on click: it shows at once. */
    public static class RewardedHolder extends RewardedAdLoadCallback {
        public final AdManager manager;

        public RewardedHolder(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // The click path shows the ad at once; the dialog is dismissed first so it does not
            // cover the ad.
            manager.progressDialog.dismiss();
            ad.setFullScreenContentCallback(new RewardedAdCallback(this));
            ad.show(currentActivity, new SecondaryRewardListener(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // A failed on-click AdMob load moves to the platform after "Admob" in the sequence.
            manager.loadNextPlatform("Admob");
        }
    }
}
