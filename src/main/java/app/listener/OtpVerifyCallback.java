/*
 * Processes the email-verification reply for OtpActivity. A successful HTTP reply is decoded with
 * SessionManager.parseEncryptedResponse and its message is toasted. Code 200 with flag true also
 * saves ISEMAILVERIFIED as true and closes the activity. A failed HTTP reply logs the user out
 * when the status text contains Unauthorized, and otherwise shows that text.
 */
package app.listener;

import android.util.Log;
import android.widget.Toast;

import app.core2.PreferencesHelper;
import app.core2.SessionManager;
import app.core2.UiUtils;

import util.TextFormatter;

import com.alrozo.btcminingnetwork.activity.OtpActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the email verification reply for OtpActivity. loadingDialog.hideProgress() runs first on every
 * reply.
 */
public class OtpVerifyCallback implements Callback<JsonObject> {

    public final OtpActivity activity;

    public OtpVerifyCallback(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.loadingDialog.hideProgress();
        Log.e("OtpActivity", " VerifyEmail onResponse: " + response);
        Log.e("OtpActivity", " VerifyEmail call.toString(): " + call.toString());

        try {
            if (response.isSuccessful()) {
                JSONObject verifyEmailData = SessionManager.parseEncryptedResponse(response.body().toString());
                Log.d("OtpActivity", "VerifyEmail Converted onResponse: code " + verifyEmailData.optInt("code"));
                // The toast comes before the check, so a reply with, say, code 400 still shows the
                // server's message while the activity stays open.
                UiUtils.showToast(activity.activity, verifyEmailData.getString("message"));

                if (verifyEmailData.getInt("code") == 200 && verifyEmailData.getBoolean("flag")) {
                    // This is saved before finish(), under the same key the login callbacks fill
                    // from emailVerified.
                    PreferencesHelper.putBooleanPref(activity.activity, "ISEMAILVERIFIED", true);
                    activity.finish();
                }
            } else {
                // When response.isSuccessful() is false, an "Unauthorized" text in response.raw().message() logs the user
                // out instead of showing that text.
                if (response.raw().message().contains("Unauthorized")) {
                    Toast.makeText(activity.activity, "Session timeout", Toast.LENGTH_SHORT).show();
                    SessionManager.logout(activity.activity);
                } else {
                    Toast.makeText(activity.activity, response.raw().message(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A missing message, code or flag key lands here with only a log entry; the user gets
            // no further feedback.
            Log.e("OtpActivity", new StringBuilder("VerifyEmail JSONException: ").append(e.getLocalizedMessage()).toString());
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure only logs; the loading dialog is passed to
        // TextFormatter.startMessage along with the prefix.
        Log.e("OtpActivity", TextFormatter.startMessage(activity.loadingDialog, "VerifyEmail onFailure: ").append(t.getLocalizedMessage()).toString());
    }
}
