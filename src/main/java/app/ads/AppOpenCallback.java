package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;

import com.alrozo.btcminingnetwork.ads.AppOpenAdsManager;

/**
 * Follows an app-open ad on screen: while it shows no other is shown; once it is gone (closed or
 * failed to show) the used ad is dropped and the next one is loaded.
 */
public class AppOpenCallback extends android.support.v4.media.b_2 {
    public final AppOpenAdsManager manager;

    public AppOpenCallback(AppOpenAdsManager manager) {
        this.manager = manager;
    }

    @Override // android.support.v4.media.b_2
    public void i() {
        manager.appOpenAd = null;
        AppOpenAdsManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override // android.support.v4.media.b_2
    public void j(AdError adError) {
        Log.d("AppOpenAdsManager", "Ad failed to show: " + adError);
        manager.appOpenAd = null;
        AppOpenAdsManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override // android.support.v4.media.b_2
    public void l() {
        AppOpenAdsManager.isAdShowing = true;
    }
}
