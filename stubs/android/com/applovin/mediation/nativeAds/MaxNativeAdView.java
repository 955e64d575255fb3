// Stand-in for AppLovin MAX's MaxNativeAdView: a plain FrameLayout holding the binder's layout,
// whose text views a render fills.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {

    public final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    /**
     * Fills fixed placeholder texts, where the real SDK binds the ad's own assets.
     */
    void fill(MaxAd ad) {
        setText(binder.titleTextViewId, "Test ad " + ad.adUnitId);
        setText(binder.bodyTextViewId, "Test ad body");
        setText(binder.advertiserTextViewId, "Test advertiser");
        setText(binder.callToActionButtonId, "Install");
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (view != null) view.setText(text);
    }
}
