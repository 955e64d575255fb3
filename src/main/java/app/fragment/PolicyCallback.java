/*
 * Receives the privacy-policy reply that PolicyFragment requests and shows it in that fragment's
 * WebView. Successful HTTP responses are decoded by SessionManager.parseEncryptedResponse. When
 * the code is 200 and the flag is true, the "data" string is loaded as HTML; otherwise the server
 * message is toasted. Unauthorized HTTP responses log the user out, and any other failure toasts
 * the status text.
 */
package app.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.core2.SessionManager;
import app.core2.UiUtils;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.TextFormatter;

public class PolicyCallback implements Callback<JsonObject> {

    public final PolicyFragment fragment;

    public PolicyCallback(PolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
        // The loader is hidden before the activity check, so the progress dialog closes even if
        // the fragment is no longer attached.
        fragment.loader.hideProgress();
        if (fragment.getActivity() == null) return;
        Log.e("PolicyFragment", " getPolicyData onResponse: " + response);
        try {
            if (response.isSuccessful()) {
                JSONObject jO = SessionManager.parseEncryptedResponse(response.body().toString());
                Log.d("PolicyFragment", "getPolicyData onResponse: " + jO);
                if (jO.getInt("code") == 200 && jO.getBoolean("flag")) {
                    // The HTML is loaded as UTF-8 text with no base URL and no history URL.
                    fragment.webView.loadDataWithBaseURL(null, jO.getString("data"), "text/html; charset=utf-8", "UTF-8", null);
                } else {
                    UiUtils.showToast(fragment.getActivity(), jO.getString("message"));
                }
            } else {
                if (response.raw().message().contains("Unauthorized")) {
                    Toast.makeText(fragment.getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                    SessionManager.logout(fragment.getActivity());
                } else {
                    Toast.makeText(fragment.getContext(), response.raw().message(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // JSON errors are only logged, so the WebView keeps whatever it showed before.
            Log.e("PolicyFragment", "getPolicyData JSONException: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        // A network failure is only logged, with the loader passed to startMessage together with
        // the prefix.
        Log.e("PolicyFragment", TextFormatter.startMessage(fragment.loader, "getPolicyData onFailure: ").append(t.getLocalizedMessage()).toString());
    }
}
