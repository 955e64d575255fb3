/*
 * Receives the forgot-password reply for ForgotPassActivity. On an HTTP success it decodes the
 * body with SessionManager.parseEncryptedResponse and shows the server's message, closing the
 * activity only when code is 200 and flag is true. On an HTTP error it shows the raw status text
 * instead.
 */
package app.listener;

import android.util.Log;
import android.widget.Toast;

import app.core2.SessionManager;
import app.core2.UiUtils;

import util.TextFormatter;

import com.alrozo.btcminingnetwork.activity.ForgotPassActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the forgot-password reply for ForgotPassActivity. progressDialog.hideProgress() runs first, so it
 * runs on every reply before any branch.
 */
public class ForgotPassCallback implements Callback<JsonObject> {
    public final ForgotPassActivity activity;

    public ForgotPassCallback(ForgotPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.progressDialog.hideProgress();
        Log.e("ForgotPassActivity", "onResponse: " + response);
        if (response.isSuccessful()) {
            try {
                JSONObject forgotPassData = SessionManager.parseEncryptedResponse(response.body().toString());
                Log.d("ForgotPassActivity", "forgotPassData onResponse: code " + forgotPassData.optInt("code"));
                // Both conditions must hold: a reply with code 200 but flag false takes the else
                // branch and leaves the activity open.
                if (forgotPassData.getInt("code") == 200 && forgotPassData.getBoolean("flag")) {
                    // finish() is called before the toast; the toast uses activity.activity as its
                    // context either way.
                    activity.finish();
                    UiUtils.showToast(activity.activity, forgotPassData.getString("message"));
                } else {
                    UiUtils.showToast(activity.activity, forgotPassData.getString("message"));
                }
            } catch (JSONException e) {
                // A missing code, flag or message key ends here with only a stack trace, so the
                // user sees no toast. The progress dialog was already hidden.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity.activity, response.raw().message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // This method shows no toast itself. It passes the progress dialog and a prefix to
        // TextFormatter.startMessage, then appends the throwable's message for the log.
        Log.e("ForgotPassActivity", TextFormatter.startMessage(activity.progressDialog, "forgotPassData onFailure: ").append(t.getLocalizedMessage()).toString());
    }
}
