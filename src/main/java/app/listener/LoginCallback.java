/*
 * Handles the reply to a login request from LoginActivity. On HTTP success the body is decoded
 * through SessionManager.parseEncryptedResponse. With code 200 and flag true it logs a login
 * analytics event, saves the token, profile, points and mining seconds to preferences, sets
 * ISLOGIN and sets up AdManager. After 3000 ms it hides the progress dialog and shows an
 * interstitial whose close opens MainActivity. Other outcomes hide the dialog and show a toast.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.ads.AdManager;
import app.core2.PreferencesHelper;
import app.core2.SessionManager;
import app.core2.UiUtils;

import util.TextFormatter;

import com.alrozo.btcminingnetwork.activity.LoginActivity;
import com.alrozo.btcminingnetwork.activity.MainActivity;

import org.json.JSONObject;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<JsonObject> {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Log.e("LoginActivity", "onResponse: " + response);
        if (response.isSuccessful()) {
            JSONObject loginData;

            try {
                // The decoded org.json object supplies every value below; a missing key throws and
                // is handled by the catch block.
                loginData = SessionManager.parseEncryptedResponse(response.body().toString());
                Log.d("LoginActivity", "login onResponse: code " + loginData.optInt("code"));
                // A reply with code 200 but flag false is treated as a rejection and shows the
                // server's message.
                if (loginData.getInt("code") == 200 && loginData.getBoolean("flag")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("method", "Login Successes");
                    // On success only this analytics event is recorded; unlike
                    // GoogleLoginCallback, no toast with the server's message is shown.
                    activity.analytics.logEvent("login", bundle);


                    // LOGIN_TYPE is stored as Guest here; GoogleLoginCallback writes Google to the
                    // same key.
                    PreferencesHelper.putStringPref(activity.activity, "LOGIN_TYPE", "Guest");
                    // The getters throw on a missing field. If data.detail.profilePic is absent,
                    // the keys up to REFERRALCODE stay saved, ISLOGIN is not set, and the catch
                    // block shows the error toast.
                    PreferencesHelper.putStringPref(activity.activity, "TOKEN", loginData.getJSONObject("data").getString("token"));
                    PreferencesHelper.putStringPref(activity.activity, "U_ID", loginData.getJSONObject("data").getJSONObject("detail").getString("_id"));
                    PreferencesHelper.putStringPref(activity.activity, "FNAME", loginData.getJSONObject("data").getJSONObject("detail").getString("firstName"));
                    PreferencesHelper.putStringPref(activity.activity, "LNAME", loginData.getJSONObject("data").getJSONObject("detail").getString("lastName"));
                    PreferencesHelper.putStringPref(activity.activity, "EMAIL", loginData.getJSONObject("data").getJSONObject("detail").getString("email"));
                    PreferencesHelper.putStringPref(activity.activity, "COUNTRY", loginData.getJSONObject("data").getJSONObject("detail").getJSONObject("country").getString("name"));
                    PreferencesHelper.putStringPref(activity.activity, "COUNTRY_URL", loginData.getJSONObject("data").getJSONObject("detail").getJSONObject("country").getString("image"));
                    PreferencesHelper.putStringPref(activity.activity, "REFERRALCODE", loginData.getJSONObject("data").getJSONObject("detail").getString("referralCode"));
                    PreferencesHelper.putStringPref(activity.activity, "PROFILEPIC", loginData.getJSONObject("data").getJSONObject("detail").getString("profilePic"));

                    // MY_POINT comes from data.detail.point, the referral and referee points from
                    // data, and the total and target from data.pointValue.
                    PreferencesHelper.putIntPref(activity.activity, "MY_POINT", loginData.getJSONObject("data").getJSONObject("detail").getInt("point"));
                    PreferencesHelper.putIntPref(activity.activity, "REFERRAL_POINT", loginData.getJSONObject("data").getInt("referralPoint"));
                    PreferencesHelper.putIntPref(activity.activity, "REFEREE_POINT", loginData.getJSONObject("data").getInt("refereePoint"));
                    PreferencesHelper.putIntPref(activity.activity, "TOTAL_POINT", loginData.getJSONObject("data").getJSONObject("pointValue").getInt("totalPoint"));
                    PreferencesHelper.putIntPref(activity.activity, "TARGET_POINT", loginData.getJSONObject("data").getJSONObject("pointValue").getInt("targetPoint"));
                    PreferencesHelper.putIntPref(activity.activity, "MINING_TOTAL_SECOND", loginData.getJSONObject("data").getInt("miningTotalSecond"));
                    // The server field rewardedTotalSecond is saved under the key
                    // MINING_MINUS_SECOND.
                    PreferencesHelper.putIntPref(activity.activity, "MINING_MINUS_SECOND", loginData.getJSONObject("data").getInt("rewardedTotalSecond"));
                    PreferencesHelper.putBooleanPref(activity.activity, "ISEMAILVERIFIED", loginData.getJSONObject("data").getJSONObject("detail").getBoolean("emailVerified"));

                    // This is set only after every preceding getter has succeeded in this call.
                    PreferencesHelper.putBooleanPref(activity.activity, "ISLOGIN", true);

                    // init is called before the flags are compared with the string 1; attach runs
                    // whether or not either load happens.
                    AdManager.init();

                    if (AdManager.BANNER_FLAG.equals("1")) {
                        AdManager.getInstance(activity.activity).loadBanner();
                    }

                    // Attach ad manager to current activity
                    AdManager.getInstance(activity.activity).attach(activity.activity);

                    if (AdManager.INTERSTITIAL_FLAG.equals("1")) {
                        AdManager.getInstance(activity.activity).loadInterstitial();
                    }


                    // isJustLoggedIn is set only inside onAdClosed, just before MainActivity
                    // starts and this activity finishes.
                    final AdManager.AdListener listener = new AdManager.AdListener() {
                        @Override
                        public void onAdClosed() {
                            SessionManager.isJustLoggedIn = true;
                            activity.startActivity(new Intent(activity.activity, MainActivity.class));
                            activity.finish();

                        }
                    };


                    // The Handler posts to the calling thread's looper; the progress dialog stays
                    // visible for the 3000 ms before showInterstitial is called.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            activity.progressDialog.hideProgress();
                            AdManager.getInstance(activity.activity).showInterstitial(activity.activity, listener, AdManager.AD_TIMEOUT);
                        }
                    }, 3000);


                } else {
                    // A rejected login hides the progress dialog at once, rather than after the
                    // delay used on success.
                    activity.progressDialog.hideProgress();
                    UiUtils.showToast(activity, loginData.getString("message"));
                }
            } catch (Exception e) {
                // An exception from decoding or from any getter above, including a missing key,
                // ends here. The progress dialog goes to TextFormatter.startMessage, and the error
                // text is appended for the log.
                Log.e("LoginActivity", TextFormatter.startMessage(activity.progressDialog, "onResponse Error : ").append(e.getLocalizedMessage()).toString());
                Toast.makeText(activity, "Something Want Wrong", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // Here response.isSuccessful() is false. A fixed message is shown rather than response.raw().message().
            activity.progressDialog.hideProgress();
            Toast.makeText(activity, "Something Want Wrong Please Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure only produces this log entry; this method shows no toast.
        Log.e("LoginActivity", TextFormatter.startMessage(activity.progressDialog, "login onFailure: ").append(t.getLocalizedMessage()).toString());
    }
}
