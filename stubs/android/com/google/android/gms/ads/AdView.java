// Stand-in for the AdMob SDK's banner AdView: a plain FrameLayout; a load shows a text banner in it,
// or reports a LoadAdError to its AdListener when MobileAds.failNextLoad is on.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public String adUnitId;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(getContext());
                text.setText("AdMob banner " + adUnitId);
                removeAllViews();
                addView(text);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("no fill"));
            }
        });
    }
}
