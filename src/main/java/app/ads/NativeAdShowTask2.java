/*
 * Runnable that renders the manager's preloaded nativeAd2 into a container and then starts loading
 * the next ad. run builds a binder for the small or full layout and renders nativeAd2 with
 * nativeAdLoader2 into a new view bound to AdManager.currentActivity. It then swaps that view into
 * adContainer. Whether the swap succeeds or throws, nativeAd2 is cleared and preloadNative2 is
 * called, so the slot is refilled either way.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.alrozo.btcminingnetwork.R;

public class NativeAdShowTask2 implements Runnable {
    public final AdManager manager;
    public final boolean useSmallLayout;
    public final ViewGroup loaderContainer;
    public final ViewGroup adContainer;

    public NativeAdShowTask2(AdManager manager, boolean useSmallLayout, ViewGroup loaderContainer, ViewGroup adContainer) {
        this.manager = manager;
        this.useSmallLayout = useSmallLayout;
        this.loaderContainer = loaderContainer;
        this.adContainer = adContainer;
    }

    @Override
    public void run() {
        // Only the full layout binds a media view through setMediaContentViewGroupId. The other
        // six IDs (title, body, advertiser, icon, options and call to action) are bound the same
        // way in both layouts.
        MaxNativeAdViewBinder binder = this.useSmallLayout ? new MaxNativeAdViewBinder.Builder(R.layout.apl_native_view_small).setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_body).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_app_icon).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.ad_call_to_action).build() : new MaxNativeAdViewBinder.Builder(R.layout.apl_native_ad_view).setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_body).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_app_icon).setMediaContentViewGroupId(R.id.ad_media).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.ad_call_to_action).build();
        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, AdManager.currentActivity);
        // render runs before the try, so an exception here does not reach the handler below, and
        // nativeAd2 is not cleared.
        this.manager.nativeAdLoader2.render(nativeAdView, this.manager.nativeAd2);
        try {
            Log.e("AppManage", "PreLoadShowNative2 run try: ");
            // Clears the loading placeholder and any earlier ad, so the container only ever holds
            // this one view.
            this.loaderContainer.removeAllViews();
            this.adContainer.removeAllViews();
            this.adContainer.setVisibility(View.VISIBLE);
            this.adContainer.addView(nativeAdView);
            // The slot is cleared before preloadNative2, so it is empty when the next load is
            // requested.
            this.manager.nativeAd2 = null;
            this.manager.preloadNative2();
        } catch (Exception e) {
            // Hides a container that may be half filled.
            this.adContainer.setVisibility(View.GONE);
            this.manager.nativeAd2 = null;
            this.manager.preloadNative2();
            Log.e("AppManage", "PreLoadShowNative2 run catch: " + e.getLocalizedMessage());
        }
    }
}
