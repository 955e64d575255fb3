// Stand-in for AppLovin MAX's MaxNativeAdLoader: loadAd(view) fills the view and reports it loaded,
// loadAd() reports a loaded ad for a later render(view, ad); both report a failure instead when
// AppLovinSdk.failNextLoad is on (posted on the main looper).
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {

    public final String adUnitId;
    public MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final MaxNativeAdView view) {
        final boolean fail = AppLovinSdk.takeLoadFailure();
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNativeAdLoadFailed(adUnitId, new MaxError("no fill"));
                    return;
                }
                MaxAd ad = new MaxAd(adUnitId);
                if (view != null) view.fill(ad);
                listener.onNativeAdLoaded(view, ad);
            }
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        view.fill(ad);
        return true;
    }
}
