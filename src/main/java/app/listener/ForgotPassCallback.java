package app.listener;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.e1_2;

import app.core2.SessionManager;
import app.core2.UiUtils;

import b0.TextFormatter;

import com.alrozo.btcminingnetwork.activity.ForgotPassActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rd.p_2;

import yg.b_2;
import yg.d_2;
import yg.y_2;

/**
 * Handles the forgot-password reply for ForgotPassActivity. progressDialog.c() runs first, so it
 * runs on every reply before any branch.
 */
public class ForgotPassCallback implements d_2<p_2> {
    public final ForgotPassActivity activity;

    public ForgotPassCallback(ForgotPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<p_2> call, y_2<p_2> response) {
        activity.progressDialog.c();
        Log.e("ForgotPassActivity", "onResponse: " + response);
        if (response.a()) {
            try {
                JSONObject forgotPassData = SessionManager.parseEncryptedResponse(response.b.toString());
                Log.d("ForgotPassActivity", "forgotPassData onResponse: code " + forgotPassData.optInt("code"));
                // Success needs code 200 and a true flag together. Otherwise the server message is
                // still shown, but the screen stays open.
                if (forgotPassData.getInt("code") == 200 && forgotPassData.getBoolean("flag")) {
                    activity.finish();
                    UiUtils.showToast(activity.activity, forgotPassData.getString("message"));
                } else {
                    UiUtils.showToast(activity.activity, forgotPassData.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity.activity, response.a.f, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(b_2<p_2> call, Throwable t) {
        e1_2.e(t, TextFormatter.messageBuilder(activity.progressDialog, "forgotPassData onFailure: "), "ForgotPassActivity");
    }
}
