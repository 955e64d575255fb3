package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.alrozo.btcminingnetwork.ads.AppOpenAdsManager;

/**
 * Follows an app-open ad on screen: while it shows no other is shown; once it is gone (closed or
 * failed to show) the used ad is dropped and the next one is loaded.
 */
public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenAdsManager manager;

    public AppOpenCallback(AppOpenAdsManager manager) {
        this.manager = manager;
    }

    @Override // FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenAdsManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override // FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AppOpenAdsManager", "Ad failed to show: " + adError);
        manager.appOpenAd = null;
        AppOpenAdsManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override // FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        AppOpenAdsManager.isAdShowing = true;
    }
}
