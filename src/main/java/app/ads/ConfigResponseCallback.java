package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.activity.SplashActivity;
import com.alrozo.btcminingnetwork.ads.ADS_SplashActivity;
import com.alrozo.btcminingnetwork.ads.SplashAdCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import app.listener.RedirectClickListener;
import app.listener.SilentRedirectClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the ads config the splash fetches. Each top-level entry is stored under its own name in
 * the preferences named by the package (booleans, numbers as int, strings; objects and arrays as
 * their JSON text), where AdManager reads them. A config naming a redirect shows the redirect dialog
 * and stops there; otherwise the app-open ad step runs and then navigator. A failed fetch shows the
 * retry dialog.
 */
public class ConfigResponseCallback implements Callback<JsonObject> {
    public final Context context;
    public final Dialog retryDialog;
    public final TextView retryButton;
    public final SplashNavigator navigator;
    public final SplashActivity activity;

    public ConfigResponseCallback(Context context, Dialog retryDialog, TextView retryButton, SplashNavigator navigator, SplashActivity activity) {
        this.context = context;
        this.retryDialog = retryDialog;
        this.retryButton = retryButton;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject config = response.body();
        if (!response.isSuccessful() || config == null) {
            Log.e("SplashActivity", "fetchAds : " + response.code());
            retryDialog.show();
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            JsonElement value = entry.getValue();
            JsonPrimitive primitive = value.isJsonPrimitive() ? value.getAsJsonPrimitive() : null;
            if (primitive != null && primitive.isBoolean()) {
                editor.putBoolean(entry.getKey(), primitive.getAsBoolean());
            } else if (primitive != null && primitive.isNumber()) {
                editor.putInt(entry.getKey(), primitive.getAsInt());
            } else if (primitive != null) {
                editor.putString(entry.getKey(), primitive.getAsString());
            } else if (!value.isJsonNull()) {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        editor.commit();
        AdManager.getInstance(activity);
        AdManager.init();

        ADS_SplashActivity.showIntro = preferences.getString("app_showIntro", "0");
        String redirectUrl = preferences.getString("app_redirectUrl", "");
        if (!redirectUrl.isEmpty()) {
            showRedirectDialog(redirectUrl, preferences.getString("app_redirectMessage", ""));
        } else {
            activity.appOpenManager.loadAd(new SplashAdCallback(activity, navigator));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("SplashActivity", "fetchAds : " + t.getLocalizedMessage());
        retryDialog.show();
    }

    /** The app has moved: a dialog that cannot be cancelled, whose text and button open url. */
    public void showRedirectDialog(String url, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_redirect, null);
        dialog.setContentView(layout);
        TextView messageView = layout.findViewById(R.id.redirect_message);
        messageView.setText(message);
        messageView.setOnClickListener(new SilentRedirectClickListener(activity, url));
        layout.findViewById(R.id.redirect_button).setOnClickListener(new RedirectClickListener(activity, url));
        dialog.show();
    }
}
