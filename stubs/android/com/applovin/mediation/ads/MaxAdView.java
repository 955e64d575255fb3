// Stand-in for AppLovin MAX's banner MaxAdView: a plain FrameLayout; a load puts a text banner in it
// and reports onAdLoaded, or onAdLoadFailed when AppLovinSdk.failNextLoad is on.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {

    public final String adUnitId;
    public MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * No request goes out in this stub, unlike AppLovin's MaxAdView, which fetches a banner over
     * the network. Whether the load fails is fixed when loadAd is called.
     */
    public void loadAd() {
        final boolean fail = AppLovinSdk.takeLoadFailure();
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("no fill"));
                    return;
                }
                TextView text = new TextView(getContext());
                text.setText("MAX banner " + adUnitId);
                removeAllViews();
                addView(text);
                if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }
}
