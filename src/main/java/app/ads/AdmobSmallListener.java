package app.ads;

import android.util.Log;
import android.view.ViewGroup;

/**
 * When a native ad loads, empties the container and binds the ad into the small layout inside
 * adView, using the static activity as context.
 */
public class AdmobSmallListener implements f9.b_2.c_2 {

    public final ViewGroup adView;
    public final ViewGroup container;

    public AdmobSmallListener(AdManager adManager, ViewGroup container, ViewGroup adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void a(f9.b_2 nativeAd) {
        container.removeAllViews();

        NativeAdBinder binder = new NativeAdBinder(AdManager.currentActivity);
        binder.bindSmallAd(nativeAd, adView);

        Log.d("AppManage", "onAdImpression: AdmobNative");
    }
}
