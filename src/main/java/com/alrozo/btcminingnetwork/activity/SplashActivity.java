/*
 * Splash screen that fetches remote ad configuration and then routes the user onward. onCreate
 * builds a SplashNavigator that picks the next screen from stored login and intro flags. It also
 * builds a non-cancelable retry dialog whose button is wired to that navigator. The config request
 * is then sent asynchronously, and ConfigResponseCallback is handed the dialog, its button and the
 * navigator.
 */
package com.alrozo.btcminingnetwork.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.ads.ADS_SplashActivity;

import app.ads.AdManager;
import app.ads.AdsApi;
import app.ads.ConfigResponseCallback;
import app.ads.SplashClickListener;
import app.ads.SplashNavigator;
import app.core2.PreferencesHelper;
import app.network.RetrofitFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure inflating the layout is only logged, so the rest of setup still runs.
        try {
            setContentView(R.layout.activity_splash);
        } catch (Exception e) {
            Log.e("SplashActivity", "onCreate setContentView: " + e.getLocalizedMessage());
        }

        final SplashNavigator navigator = new SplashNavigator() {

            @Override
            public void navigate() {

                boolean isLogin = PreferencesHelper.getBooleanPref(SplashActivity.this, "ISLOGIN", false);

                // Logged-in users go to MainActivity after a 2000 ms delay.
                if (isLogin) {
                    new Handler().postDelayed(() -> {
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }, 2000);
                }else {
                    // The intro runs only when the remote showIntro value is "1" and IS_FIRST_OPEN
                    // is still false; WcActivity sets that flag when the intro ends. Both native
                    // ads are preloaded before the 4000 ms wait. In every other case the login
                    // screen opens at once.
                    if (ADS_SplashActivity.showIntro.equals("1") && !PreferencesHelper.getBooleanPref(SplashActivity.this, "IS_FIRST_OPEN", false)) {
                        AdManager.getInstance(SplashActivity.this).preloadNative();
                        AdManager.getInstance(SplashActivity.this).preloadNativeSecondary();
                        new Handler().postDelayed(() -> {
                            Intent i = new Intent(SplashActivity.this, WcActivity.class);
                            startActivity(i);
                            finish();
                        }, 4000);
                    } else {
                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        };

        // currentActivity, preferences and needInternet are inherited from ADS_SplashActivity.
        currentActivity = SplashActivity.this;
        // Not cancelable, so back presses and outside taps do not dismiss it.
        Dialog retryDialog = new Dialog(this);
        retryDialog.setCancelable(false);
        View alertLayout = getLayoutInflater().inflate(R.layout.retry_layout, null);
        retryDialog.setContentView(alertLayout);
        TextView retryBtn = alertLayout.findViewById(R.id.retry_buttton);
        retryBtn.setOnClickListener(new SplashClickListener(SplashActivity.this,navigator));


        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The stored need_internet value overrides the inherited default. The dialog appears up
        // front only when that value is true and no network is available, but the config request
        // below is sent either way.
        needInternet = preferences.getBoolean("need_internet", needInternet);
        if (!isNetworkAvailable() && needInternet) {
            retryDialog.show();
        }

        // Built on CONFIG_URL, a different base URL from the one the sign-up call uses.
        Retrofit.Builder builder = RetrofitFactory.newBuilder(RetrofitFactory.CONFIG_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        AdsApi api = builder.addConverterFactory(converterFactory).build().create(AdsApi.class);

        api.fetchAds().enqueue(new ConfigResponseCallback(this, retryDialog, retryBtn, navigator, SplashActivity.this));
    }
}
