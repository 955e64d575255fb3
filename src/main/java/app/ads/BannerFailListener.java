/*
 * Handles banner load failures. It empties container, hides adView and requests the large fallback
 * with the same two views. Other ad events keep the base listener's behaviour.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerFailListener extends AdListener {

    public final ViewGroup container;
    public final ViewGroup adView;
    public final AdManager adManager;

    public BannerFailListener(AdManager adManager, ViewGroup viewGroup, ViewGroup adView) {
        this.adManager = adManager;
        this.container = viewGroup;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        container.removeAllViews();
        adView.setVisibility(View.GONE);
        Log.e("AppManage", "onAdFailedToLoad: " + error);
        // The container is already empty and adView is GONE when the fallback is called.
        adManager.showFallbackLarge(adView, container);
    }
}
