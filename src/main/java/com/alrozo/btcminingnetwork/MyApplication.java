/*
 * Sets up process-wide state once at start: creates the app-open ad manager, forces light mode for
 * every screen, then initializes OneSignal with the application context before setting its app id
 * and an opened-notification handler.
 */
package com.alrozo.btcminingnetwork;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.alrozo.btcminingnetwork.ads.AppOpenAdsManager;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        new AppOpenAdsManager(this);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // ---------------  ONESIGNAL NOTIFICATION  ---------------

        // log levels
        OneSignal.g = 7;
        OneSignal.f = 1;
        OneSignal.initWithContext(this);
        OneSignal.setAppId("");
        OneSignal.n = new OneSignal.OSNotificationOpenedHandler() {};

        if (OneSignal.o)
            OneSignal.i();
    }
}
