// Stand-in for the part AppLovin MAX's interstitial and rewarded ads share: a load makes the ad ready
// (onAdLoaded) or fails when AppLovinSdk.failNextLoad is on; showAd() reports displayed, the reward
// for a rewarded ad (unless AppLovinSdk.closeNextEarly is on), then hidden, or a display failure
// when AppLovinSdk.failNextShow is on. All callbacks are posted on the main looper.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxFullscreenAd {

    public final String adUnitId;
    MaxAdListener listener;
    boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        final boolean fail = AppLovinSdk.takeLoadFailure();
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                ready = !fail;
                if (listener == null) return;
                if (fail) listener.onAdLoadFailed(adUnitId, new MaxError("no fill"));
                else listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final boolean fail = AppLovinSdk.failNextShow;
        final boolean early = AppLovinSdk.closeNextEarly;
        AppLovinSdk.failNextShow = false;
        AppLovinSdk.closeNextEarly = false;
        ready = false;
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = new MaxAd(adUnitId);
                if (fail) {
                    listener.onAdDisplayFailed(ad, new MaxError("display failed"));
                    return;
                }
                listener.onAdDisplayed(ad);
                if (listener instanceof MaxRewardedAdListener && !early) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
                }
                listener.onAdHidden(ad);
            }
        });
    }
}
