/*
 * Handles the result of an AppLovin native ad load for a small slot. On success it empties
 * container and, on the UI thread, moves the constructor's nativeAdView into slot. On failure it
 * empties container and asks AdManager for the small fallback.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AppLovinSmallListener extends MaxNativeAdListener {

    public final AdManager adManager;
    public final ViewGroup container;
    public final MaxNativeAdView nativeAdView;
    public final ViewGroup slot;

    public AppLovinSmallListener(AdManager adManager, ViewGroup viewGroup, ViewGroup nativeAdContainer, MaxNativeAdView nativeAdView) {
        this.adManager = adManager;
        this.container = viewGroup;
        this.slot = nativeAdContainer;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView loadedView, final MaxAd ad) {
        super.onNativeAdLoaded(loadedView, ad);
        container.removeAllViews();
        // The loadedView parameter is not used. The slot receives only the nativeAdView captured
        // at construction.
        AdManager.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                slot.setVisibility(View.VISIBLE);
                slot.removeAllViews();
                // Detaching from any previous parent avoids the IllegalStateException that addView
                // throws for a view that already has a parent.
                if (nativeAdView.getParent() != null)
                    ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);

                slot.addView(nativeAdView);
            }
        });
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("AppManage", "onNativeAdLoadFailed: " + error.getAdLoadFailureInfo());
        // Unlike the large variant, slot is not hidden here before the fallback is requested.
        container.removeAllViews();
        adManager.showFallbackSmall(slot, container);
        super.onNativeAdLoadFailed(adUnitId, error);
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        super.onNativeAdClicked(ad);
    }

}
