/*
 * Shows an app-open ad when the app process comes back to the foreground. The constructor
 * registers for activity callbacks and for process lifecycle events. The activity callbacks keep
 * currentActivity pointing at the latest started or resumed activity. The process ON_START event
 * runs onStart. The ad unit id and the on/off flag are read once from app-private preferences.
 * onStart either shows the held ad on currentActivity or calls loadAd so an ad is ready for a
 * later start.
 */
package com.alrozo.btcminingnetwork.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenCallback;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdsManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so every instance shares one flag; onStart only reads it and will not show while it
     * is true.
     */
    public static boolean isAdShowing = false;
    public static String adId;
    public final Application application;
    /**
     * Read once in the constructor; when false, onStart neither shows nor loads anything.
     */
    public final boolean recentAdStatus;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;

    public AppOpenAdsManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        SharedPreferences preferences = application.getSharedPreferences(this.application.getPackageName(), Context.MODE_PRIVATE);
        adId = preferences.getString("AppOpenID", "");
        recentAdStatus = preferences.getBoolean("app_AppOpenRecentAdStatus", false);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Only one ad is held at a time: while an ad is held, further calls do nothing.
        if (appOpenAd != null) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // The failure is only logged; appOpenAd stays null, so the next onStart asks for a
                // new ad.
                Log.d("AppOpenAdsManager", "error in loading");
            }

            @Override
            public void onAdLoaded(Object ad) {
                appOpenAd = (AppOpenAd) ad;

            }
        };
        AdRequest request = new AdRequest(new AdRequest.Builder());
        // The load is asynchronous, and its result reaches loadCallback later, so this start
        // cannot show the ad requested here.
        AppOpenAd.load(application,adId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /*
       生命周期回调方法 onActivityResumed：当一个活动被恢复时，系统会调用此方法。
       */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    /*
      生命周期回调方法 onActivityDestroyed：当一个活动被销毁时，系统会调用此方法。
      */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, even one that was not currentActivity.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (recentAdStatus) {
            if (!isAdShowing && appOpenAd != null) {
                Log.d("AppOpenAdsManager", "Will show ad.");

                AppOpenCallback fullScreenContentCallback =
                        new AppOpenCallback(this);

                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // Shown on whichever activity was last started or resumed.
                appOpenAd.show(currentActivity);

            } else {
                Log.d("AppOpenAdsManager", "Can not show ad.");
                // Also reached while an ad is showing; loadAd then returns at once because an ad
                // is still held.
                loadAd();
            }
        }
        Log.d("AppOpenAdsManager", "onStart");

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed both update it, so it is set before ON_START triggers onStart.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle bundle) {
    }
}
