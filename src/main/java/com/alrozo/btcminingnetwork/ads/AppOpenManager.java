/*
 * Holds at most one loaded app-open ad between loadAd and showAdIfAvailable. Showing the ad clears
 * the field, so each loaded ad is shown once. The static flag AppOpenAdsManager.isAdShowing marks
 * an app-open ad on screen; it is set when this ad appears and cleared when the ad goes away.
 */
package com.alrozo.btcminingnetwork.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The splash's app-open ad: loadAd fetches one for the stored "AppOpenID" and reports the result;
 * showAdIfAvailable shows a loaded ad and reports once it is gone, or reports an error at once when
 * none is loaded (or another app-open ad is on screen).
 */
public class AppOpenManager {

    public interface Listener {
        void onError(String error);

        void onSuccess();
    }

    public final Activity activity;
    public AppOpenAd appOpenAd;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(final Listener listener) {
        // An id that was never stored gives an empty string, which is still passed to the load.
        String adId = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("AppOpenID", "");
        AppOpenAd.load(activity, adId, new AdRequest(new AdRequest.Builder()), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                // A later load replaces any ad not yet shown.
                appOpenAd = (AppOpenAd) ad;
                listener.onSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                listener.onError(String.valueOf(adError));
            }
        });
    }

    public void showAdIfAvailable(final Listener listener) {
        if (appOpenAd == null || AppOpenAdsManager.isAdShowing) {
            listener.onError("App open ad not available");
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before the listener runs, so the next step sees no ad on screen.
                AppOpenAdsManager.isAdShowing = false;
                listener.onSuccess();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppOpenAdsManager.isAdShowing = false;
                listener.onError(String.valueOf(adError));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Only this callback sets the flag; a failed show never does.
                AppOpenAdsManager.isAdShowing = true;
            }
        });
        appOpenAd.show(activity);
        // Cleared right after show, so a second call reports an error instead of reusing the ad;
        // the callbacks above still reach listener.
        appOpenAd = null;
    }
}
