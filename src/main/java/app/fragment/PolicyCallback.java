package app.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.e1_2;

import app.core2.SessionManager;
import app.core2.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyCallback implements yg.d_2<rd.p_2> {

    public final PolicyFragment fragment;

    public PolicyCallback(PolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(yg.b_2<rd.p_2> call, yg.y_2<rd.p_2> response) {
        fragment.loader.hideProgress();
        Log.e("PolicyFragment", " getPolicyData onResponse: " + response);
        try {
            if (response.a()) {
                JSONObject jO = SessionManager.parseEncryptedResponse(response.b.toString());
                Log.d("PolicyFragment", "getPolicyData onResponse: " + jO);
                if (jO.getInt("code") == 200 && jO.getBoolean("flag")) {
                    fragment.webView.loadDataWithBaseURL(null, jO.getString("data"), "text/html; charset=utf-8", "UTF-8", null);
                } else {
                    UiUtils.showToast(fragment.g(), jO.getString("message"));
                }
            } else {
                if (response.a.f.contains("Unauthorized")) {
                    Toast.makeText(fragment.j(), "Session timeout", Toast.LENGTH_SHORT).show();
                    SessionManager.logout(fragment.g());
                } else {
                    Toast.makeText(fragment.j(), response.a.f, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            Log.e("PolicyFragment", "getPolicyData JSONException: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void b(yg.b_2<rd.p_2> call, Throwable t) {
        e1_2.e(t, b0.b_2.c(fragment.loader, "getPolicyData onFailure: "), "PolicyFragment");
    }
}
