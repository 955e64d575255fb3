/*
 * Handles the reply to a Google sign-in request from LoginActivity. A decoded reply with code 200
 * and flag true logs a sign_up analytics event and copies the user's token, profile, point and
 * mining-second values into preferences. It then sets ISLOGIN and prepares banner and interstitial
 * ads through AdManager. After a 3000 ms delay it hides the progress dialog and shows the
 * interstitial, and closing that ad opens MainActivity. Any other reply hides the dialog and shows
 * a toast.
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

public class GoogleLoginCallback implements Callback<JsonObject> {
    public final LoginActivity activity;

    public GoogleLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Log.e("LoginActivity", "GMailLoginonResponse: " + response);
        if (response.isSuccessful()) {
            Log.d("LoginActivity", "GMailLogin : signUpData");
            try {
                // The body is turned back into a string and passed to
                // SessionManager.parseEncryptedResponse; the org.json object it returns supplies
                // every value read below.
                JSONObject loginData = SessionManager.parseEncryptedResponse(response.body().toString());
                Log.d("LoginActivity", "signUpData onResponse: code " + loginData.optInt("code"));

                // Both must hold. For example, code 200 with flag false goes to the else branch,
                // which hides the progress dialog and toasts the server's message.
                if (loginData.getInt("code") == 200 && loginData.getBoolean("flag")) {
                    UiUtils.showToast(activity.activity, loginData.getString("message"));

                    // Log sign up success
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "sign_up_method");
                    activity.analytics.logEvent("sign_up", bundle);

                    // LOGIN_TYPE is stored as Google here, while LoginCallback writes Guest to the
                    // same key along with the same set of other keys.
                    PreferencesHelper.putStringPref(activity.activity, "LOGIN_TYPE", "Google");
                    // Each value is read with a throwing getter. If a reply lacks
                    // data.detail.country, copying stops at COUNTRY: the keys written before it
                    // stay saved, ISLOGIN is not set, and the catch block shows the error toast.
                    PreferencesHelper.putStringPref(activity.activity, "TOKEN", loginData.getJSONObject("data").getString("token"));
                    PreferencesHelper.putStringPref(activity.activity, "U_ID", loginData.getJSONObject("data").getJSONObject("detail").getString("_id"));
                    PreferencesHelper.putStringPref(activity.activity, "FNAME", loginData.getJSONObject("data").getJSONObject("detail").getString("firstName"));
                    PreferencesHelper.putStringPref(activity.activity, "LNAME", loginData.getJSONObject("data").getJSONObject("detail").getString("lastName"));
                    PreferencesHelper.putStringPref(activity.activity, "EMAIL", loginData.getJSONObject("data").getJSONObject("detail").getString("email"));
                    PreferencesHelper.putStringPref(activity.activity, "COUNTRY", loginData.getJSONObject("data").getJSONObject("detail").getJSONObject("country").getString("name"));
                    PreferencesHelper.putStringPref(activity.activity, "COUNTRY_URL", loginData.getJSONObject("data").getJSONObject("detail").getJSONObject("country").getString("image"));
                    PreferencesHelper.putStringPref(activity.activity, "REFERRALCODE", loginData.getJSONObject("data").getJSONObject("detail").getString("referralCode"));
                    PreferencesHelper.putStringPref(activity.activity, "PROFILEPIC", loginData.getJSONObject("data").getJSONObject("detail").getString("profilePic"));


                    // Points come from three places: MY_POINT from data.detail.point, the referral
                    // and referee points from data itself, and the total and target from
                    // data.pointValue.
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




                    // This line is reached only after every getter above has succeeded, so ISLOGIN
                    // becomes true only when the whole set of keys was written in this call.
                    PreferencesHelper.putBooleanPref(activity.activity, "ISLOGIN", true);


                    // AdManager.init is called before the flag checks. The banner and the
                    // interstitial are each loaded only when their flag equals the string 1, while
                    // attach runs in either case.
                    AdManager.init();

                    if (AdManager.BANNER_FLAG.equals("1")) {
                        AdManager.getInstance(activity.activity).loadBanner();
                    }

                    // Attach ad manager to current activity
                    AdManager.getInstance(activity.activity).attach(activity.activity);

                    if (AdManager.INTERSTITIAL_FLAG.equals("1")) {
                        AdManager.getInstance(activity.activity).loadInterstitial();
                    }

                    // MainActivity is opened only from onAdClosed, which is also where
                    // SessionManager.isJustLoggedIn becomes true.
                    final AdManager.AdListener listener = new AdManager.AdListener() {
                        @Override
                        public void onAdClosed() {
                            SessionManager.isJustLoggedIn = true;
                            activity.startActivity(new Intent(activity.activity, MainActivity.class));
                            activity.finish();
                        }
                    };

                    // The no-argument Handler posts to the looper of the thread running
                    // onResponse. The progress dialog stays visible for the whole 3000 ms before
                    // the interstitial is requested.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            activity.progressDialog.hideProgress();
                            // The move to MainActivity depends on showInterstitial eventually
                            // invoking the listener's onAdClosed; AD_TIMEOUT is passed along with
                            // it.
                            AdManager.getInstance(activity.activity).showInterstitial(activity.activity, listener, AdManager.AD_TIMEOUT);
                        }
                    }, 3000);


                } else {
                    // A rejected login hides the progress dialog at once, unlike the success path,
                    // where it stays up until the delayed runnable runs.
                    activity.progressDialog.hideProgress();
                    UiUtils.showToast(activity, loginData.getString("message"));
                }
            } catch (Exception e) {
                // Any exception from the decoding or the getters above, including a missing key,
                // lands here. The progress dialog is passed to TextFormatter.startMessage, and the
                // exception text is appended for the log.
                Log.e("LoginActivity", TextFormatter.startMessage(activity.progressDialog, "onResponse Error : ").append(e.getLocalizedMessage()).toString());
                Toast.makeText(activity, "Something Want Wrong", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // When response.isSuccessful() is false, the text from response.raw().message() is shown, unlike
            // LoginCallback's fixed message.
            activity.progressDialog.hideProgress();
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure goes only through this log call; this method makes no toast.
        Log.e("LoginActivity", TextFormatter.startMessage(activity.progressDialog, "signUpData onFailure: ").append(t.getLocalizedMessage()).toString());
    }
}
