/*
 * When an AdMob native ad loads, empties the container and binds the ad into adView using
 * NativeAdBinder's large layout. AdManager.currentActivity serves as the inflation context.
 */
package app.ads;

import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobLargeListener implements NativeAd.OnNativeAdLoadedListener {
    public final ViewGroup adView;
    public final ViewGroup container;

    public AdmobLargeListener(AdManager adManager, ViewGroup container, ViewGroup adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Clearing first removes any placeholder or earlier ad. If adView itself is a child of
        // container, this detaches it as well.
        container.removeAllViews();

        NativeAdBinder binder = new NativeAdBinder(AdManager.currentActivity);
        binder.bindLargeAd(nativeAd, adView);

        Log.d("AppManage", "onAdImpression: AdmobNative");
    }
}
