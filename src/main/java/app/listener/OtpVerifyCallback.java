package app.listener;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.e1_2;

import app.core2.PreferencesHelper;
import app.core2.SessionManager;
import app.core2.UiUtils;

import b0.TextFormatter;

import com.alrozo.btcminingnetwork.activity.OtpActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rd.p_2;

import yg.b_2;
import yg.d_2;
import yg.y_2;

/**
 * Handles the email verification reply for OtpActivity. loadingDialog.c() runs first on every
 * reply.
 */
public class OtpVerifyCallback implements d_2<p_2> {

    public final OtpActivity activity;

    public OtpVerifyCallback(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<p_2> call, y_2<p_2> response) {
        activity.loadingDialog.c();
        Log.e("OtpActivity", " VerifyEmail onResponse: " + response);
        Log.e("OtpActivity", " VerifyEmail call.toString(): " + call.toString());

        try {
            if (response.a()) {
                JSONObject verifyEmailData = SessionManager.parseEncryptedResponse(response.b.toString());
                Log.d("OtpActivity", "VerifyEmail Converted onResponse: code " + verifyEmailData.optInt("code"));
                // Shown before the code check, so the server message appears on both success and
                // rejection.
                UiUtils.showToast(activity.activity, verifyEmailData.getString("message"));

                // Only code 200 with a true flag records ISEMAILVERIFIED and closes the screen.
                if (verifyEmailData.getInt("code") == 200 && verifyEmailData.getBoolean("flag")) {
                    PreferencesHelper.putBooleanPref(activity.activity, "ISEMAILVERIFIED", true);
                    activity.finish();
                }
            } else {
                // When response.a() is false, an "Unauthorized" text in response.a.f logs the user
                // out instead of showing that text.
                if (response.a.f.contains("Unauthorized")) {
                    Toast.makeText(activity.activity, "Session timeout", Toast.LENGTH_SHORT).show();
                    SessionManager.logout(activity.activity);
                } else {
                    Toast.makeText(activity.activity, response.a.f, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            Log.e("OtpActivity", android.support.v4.media.d_2.f("VerifyEmail JSONException: ").append(e.getLocalizedMessage()).toString());
        }
    }

    @Override
    public void b(b_2<p_2> call, Throwable t) {
        e1_2.e(t, TextFormatter.messageBuilder(activity.loadingDialog, "VerifyEmail onFailure: "), "OtpActivity");
    }
}
