package com.alrozo.btcminingnetwork.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core2.UiUtils;

/**
 * Base of the splash: holds the state the splash and its callbacks share. showIntro is "1" when the
 * fetched config turns the intro on; needInternet is overridden by the stored "need_internet".
 */
public class ADS_SplashActivity extends AppCompatActivity {

    public static String showIntro = "0";

    public Activity currentActivity;
    public SharedPreferences preferences;
    public boolean needInternet = true;
    public AppOpenManager appOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appOpenManager = new AppOpenManager(this);
    }

    public boolean isNetworkAvailable() {
        return UiUtils.isNetworkAvailable(this);
    }
}
