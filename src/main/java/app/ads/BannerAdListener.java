/*
 * AppLovin banner listener. On load, it places adView at the bottom of container at full width and
 * banner_height pixels tall, on the primary colour background. On a load or display failure, it
 * empties container and calls adManager.hideBanner. The remaining callbacks do nothing.
 */
package app.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.alrozo.btcminingnetwork.R;

public class BannerAdListener implements MaxAdViewAdListener {
    public final ViewGroup container;
    public final MaxAdView adView;
    public final AdManager adManager;

    public BannerAdListener(AdManager adManager, ViewGroup viewGroup, MaxAdView adView) {
        this.adManager = adManager;
        this.container = viewGroup;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Emptying first also detaches adView if it is already inside container, so a repeated
        // load does not make addView throw.
        container.removeAllViews();

        // getDimensionPixelSize converts the dimension to whole pixels, for example 50dp at
        // density 2.0 gives 100px.
        int height = AdManager.currentActivity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        // The bottom gravity takes effect only when container is a FrameLayout.
        FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM
        );

        adView.setLayoutParams(frame);
        adView.setBackgroundColor(AdManager.currentActivity.getResources().getColor(R.color.colorPrimary));
        container.addView(adView);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.e("AppManage", "onAdLoadFailed: " + error.getAdLoadFailureInfo());
        container.removeAllViews();
        adManager.hideBanner(container);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {

    }

    @Override
    public void onAdHidden(final MaxAd ad) {

    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // A display failure is handled exactly like a load failure.
        Log.e("AppManage", "onAdDisplayFailed: " + error.getAdLoadFailureInfo());
        container.removeAllViews();
        adManager.hideBanner(container);
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {

    }
}
