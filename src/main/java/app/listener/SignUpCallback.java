package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.e1_2;

import app.core2.UiUtils;

import b0.TextFormatter;

import com.alrozo.btcminingnetwork.activity.LoginActivity;
import com.alrozo.btcminingnetwork.activity.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rd.p_2;

import yg.b_2;
import yg.d_2;
import yg.y_2;

import app.core2.SessionManager;

/**
 * Handles the sign-up reply for SignUpActivity. No token is stored here, so on success the user is
 * sent to LoginActivity to sign in.
 */
public class SignUpCallback implements d_2<p_2> {
    public final SignUpActivity activity;

    public SignUpCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<p_2> call, y_2<p_2> response) {
        activity.progressHelper.c();
        Log.e("SignUpActivity", "onResponse: " + response);
        if (response.a()) {
            try {
                JSONObject signUpData = SessionManager.parseEncryptedResponse(response.b.toString());
                Log.d("SignUpActivity", "signUpData onResponse: code " + signUpData.optInt("code"));

                // Success needs code 200 and a true flag. Otherwise only the server message is
                // shown and the form stays open.
                if (signUpData.getInt("code") == 200 && signUpData.getBoolean("flag")) {
                    UiUtils.showToast(activity.activity, signUpData.getString("message"));
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "sign_up_method");
                    activity.analytics.b("sign_up", bundle);
                    activity.startActivity(new Intent(activity.activity, LoginActivity.class));
                    activity.finish();
                } else {
                    UiUtils.showToast(activity.activity, signUpData.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When response.a() is false, the text from response.a.f is shown.
            Toast.makeText(activity, response.a.f, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(b_2<p_2> call, Throwable t) {
        e1_2.e(t, TextFormatter.messageBuilder(activity.progressHelper, "signUpData onFailure: "), "SignUpActivity");
    }
}
