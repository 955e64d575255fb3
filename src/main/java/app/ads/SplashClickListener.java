package app.ads;

import android.content.Intent;
import android.view.View;

import com.alrozo.btcminingnetwork.activity.SplashActivity;

/**
 * The retry button of the splash's retry dialog. Still offline, the dialog stays; online, the splash
 * starts over, so the ads config is fetched again before navigator runs.
 */
public class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final SplashNavigator navigator;

    public SplashClickListener(SplashActivity activity, SplashNavigator navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkAvailable()) {
            activity.startActivity(new Intent(activity, SplashActivity.class));
            activity.finish();
        }
    }
}
