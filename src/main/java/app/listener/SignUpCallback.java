/*
 * Handles the sign-up reply for SignUpActivity. It hides the progress helper first, then on HTTP
 * success decodes the body with SessionManager.parseEncryptedResponse and shows the server's
 * message. Code 200 with flag true also logs a sign_up event, opens LoginActivity and finishes
 * this activity. An HTTP error shows the raw status text.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.core2.UiUtils;

import util.TextFormatter;

import com.alrozo.btcminingnetwork.activity.LoginActivity;
import com.alrozo.btcminingnetwork.activity.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core2.SessionManager;

public class SignUpCallback implements Callback<JsonObject> {
    public final SignUpActivity activity;

    public SignUpCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.progressHelper.hideProgress();
        Log.e("SignUpActivity", "onResponse: " + response);
        if (response.isSuccessful()) {
            try {
                JSONObject signUpData = SessionManager.parseEncryptedResponse(response.body().toString());
                Log.d("SignUpActivity", "signUpData onResponse: code " + signUpData.optInt("code"));

                // Both must hold. Code 200 with flag false only shows the message and keeps the
                // user on the sign-up screen.
                if (signUpData.getInt("code") == 200 && signUpData.getBoolean("flag")) {
                    UiUtils.showToast(activity.activity, signUpData.getString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "sign_up_method");
                    activity.analytics.logEvent("sign_up", bundle);
                    // LoginActivity is started before this activity finishes, so the user lands on
                    // the login screen after signing up.
                    activity.startActivity(new Intent(activity.activity, LoginActivity.class));
                    activity.finish();
                } else {
                    UiUtils.showToast(activity.activity, signUpData.getString("message"));
                }
            } catch (JSONException e) {
                // A missing code, flag or message key ends here with only a stack trace; the
                // progress helper was already hidden.
                e.printStackTrace();
            }
        } else {
            // When response.isSuccessful() is false, the text from response.raw().message() is shown.
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure only logs; the progress helper is passed to
        // TextFormatter.startMessage with the prefix.
        Log.e("SignUpActivity", TextFormatter.startMessage(activity.progressHelper, "signUpData onFailure: ").append(t.getLocalizedMessage()).toString());
    }
}
