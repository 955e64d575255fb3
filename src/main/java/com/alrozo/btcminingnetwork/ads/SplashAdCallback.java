package com.alrozo.btcminingnetwork.ads;

import app.ads.SplashNavigator;

/**
 * Whether the first step ends in error or success, an app-open ad is requested. The splash calls
 * navigate once that attempt ends, shown or not.
 */
public class SplashAdCallback implements AppOpenManager.Listener {

    public final ADS_SplashActivity activity;
    public final SplashNavigator splashCallback;

    public SplashAdCallback(ADS_SplashActivity activity, SplashNavigator splashCallback) {
        this.activity = activity;
        this.splashCallback = splashCallback;
    }

    @Override
    public void onError(String error) {
        // The error text is ignored; the flow continues exactly as on success.
        this.activity.appOpenManager.showAdIfAvailable(new AppOpenManager.Listener() {
            @Override
            public void onError(String error) {
                splashCallback.navigate();
            }

            @Override
            public void onSuccess() {
                splashCallback.navigate();
            }
        });
    }

    @Override
    public void onSuccess() {
        this.activity.appOpenManager.showAdIfAvailable(new AppOpenManager.Listener() {
            @Override
            public void onError(String error) {
                splashCallback.navigate();
            }

            @Override
            public void onSuccess() {
                splashCallback.navigate();
            }
        });
    }
}
