/*
 * Handles the result of an AppLovin native ad load for a large slot. On success it empties
 * container and, on the UI thread, moves the nativeAdView supplied at construction into slot. On
 * failure it hides slot, empties container and asks AdManager for the large fallback.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AppLovinLargeListener extends MaxNativeAdListener {

    public final AdManager adManager;
    public final ViewGroup container;
    public final MaxNativeAdView nativeAdView;
    public final ViewGroup slot;

    public AppLovinLargeListener(AdManager adManager, ViewGroup viewGroup, ViewGroup nativeAdContainer, MaxNativeAdView nativeAdView) {
        this.adManager = adManager;
        this.container = viewGroup;
        this.slot = nativeAdContainer;
        this.nativeAdView = nativeAdView;
    }


    @Override
    public void onNativeAdLoaded(final MaxNativeAdView loadedView, final MaxAd ad) {
        super.onNativeAdLoaded(loadedView, ad);
        // The container is cleared directly in the callback. The slot changes that follow are
        // posted through runOnUiThread.
        container.removeAllViews();
        Log.d("AppManage", "onNativeAdLoaded: Applovin");
        // The loadedView parameter is not used. The view shown is always the nativeAdView captured
        // in the constructor.
        AdManager.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                slot.setVisibility(View.VISIBLE);
                slot.removeAllViews();
                // A view can have only one parent, so addView would throw IllegalStateException if
                // nativeAdView were still attached elsewhere, for example after an earlier load.
                if (nativeAdView.getParent() != null)
                    ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);

                slot.addView(nativeAdView);
            }
        });
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("AppManage", "onNativeAdLoadFailed: " + error.getAdLoadFailureInfo());
        slot.setVisibility(View.GONE);
        container.removeAllViews();
        // The slot is already GONE and container already empty when the fallback is requested.
        adManager.showFallbackLarge(slot, container);
        super.onNativeAdLoadFailed(adUnitId, error);
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        super.onNativeAdClicked(ad);
    }

}
