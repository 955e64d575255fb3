/*
 * Handles native ad load failures. It empties container, hides placeholder and requests the small
 * fallback, then logs the error. Other ad events keep the base listener's behaviour.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeFailListener extends AdListener {
    public final ViewGroup container;
    public final ViewGroup placeholder;
    public final AdManager adManager;

    public NativeFailListener(AdManager adManager, ViewGroup viewGroup, ViewGroup placeholder) {
        this.adManager = adManager;
        this.container = viewGroup;
        this.placeholder = placeholder;
    }



    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing before the fallback call means the fallback starts from an empty container.
        container.removeAllViews();
        placeholder.setVisibility(View.GONE);
        // The placeholder is passed in already GONE, and this listener does not make it visible
        // again.
        adManager.showFallbackSmall(placeholder, container);

        Log.e("AppManage", "onAdFailedToLoad: " + error);
    }
}
