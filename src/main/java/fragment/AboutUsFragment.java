/*
 * Fetches the about-us HTML with the stored token, unwraps the encrypted reply and renders it in a
 * transparent WebView, while a native ad loads into its own slot on the same page. A progress
 * dialog is shown before the request and hidden first thing in both callbacks, and again when the
 * view is destroyed. A reply with a good code and flag fills the WebView, other server answers
 * become a toast, an Unauthorized HTTP reply ends the session, and JSON errors and network
 * failures are only logged.
 */
package fragment;

import static app.ads.AdManager.getInstance;
import static app.ads.AdManager.nativeStyle;
import static app.core2.PreferencesHelper.getStringPref;
import static app.core2.SessionManager.logout;
import static app.core2.SessionManager.parseEncryptedResponse;
import static app.core2.UiUtils.hideKeyboard;
import static app.core2.UiUtils.showToast;
import static util.TextFormatter.startMessage;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.network.RetrofitFactory;

import com.alrozo.btcminingnetwork.R;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The about-us page: HTML from the server shown in a WebView, as HowItWorkFragment does.
 */
public class AboutUsFragment extends androidx.fragment.app.Fragment {

    public WebView webView;
    /**
     * Built from the activity in onCreateView, so it exists before the request that both callbacks
     * and onDestroyView hide it from.
     */
    public LoadingDialogHolder loader;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about_us, container, false);
        loader = new LoadingDialogHolder(getActivity());
        webView = root.findViewById(R.id.Wv_AboutUs);
        // The server's HTML is rendered as a page, so scripts in it run only because this is on.
        webView.getSettings().setJavaScriptEnabled(true);
        // Context.getColor exists only from API 23, so older devices keep the WebView's default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setBackgroundColor(getContext().getColor(R.color.transparent));
        }
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // LOAD_DEFAULT lets the WebView use cached resources while they are valid and fetch the
        // rest from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        hideKeyboard(getActivity());
        loader.showProgress();
        // A fresh Retrofit client with a Gson converter is built per view, so the reply arrives as
        // a Gson JsonObject whose text is then decrypted.
        Retrofit.Builder rb = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        ApiService apiService = rb.addConverterFactory(converterFactory).build().create(ApiService.class);
        // An absent TOKEN preference sends an empty string, and the server's reply decides what
        // follows.
        apiService.getAboutUs(getStringPref(getActivity(), "TOKEN", "")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Hidden before the detached check, so the dialog never stays up when the fragment
                // has left its activity.
                loader.hideProgress();
                // With no activity there is no context for toasts or logout, so the reply is
                // dropped.
                if (getActivity() == null) return;
                try {
                    if (response.isSuccessful()) {
                        // The body's JSON text is passed through parseEncryptedResponse to get the
                        // plain object with code, flag, data and message.
                        JSONObject object = parseEncryptedResponse(response.body().toString());
                        // Both must hold: code 200 with flag false still falls to the message
                        // toast.
                        if (object.getInt("code") == 200 && object.getBoolean("flag")) {
                            // No base URL is given, and the HTML string is loaded as UTF-8 text.
                            webView.loadDataWithBaseURL(null, object.getString("data"), "text/html; charset=utf-8", "UTF-8", null);
                        } else {
                            showToast(getActivity(), object.getString("message"));
                        }
                    } else if (response.raw().message().contains("Unauthorized")) {
                        Toast.makeText(getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                        logout(getActivity());
                    } else {
                        Toast.makeText(getContext(), response.raw().message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply missing code, flag, data or message ends here, with the WebView left
                    // empty and no toast.
                    Log.e("AboutUsFragment", "getAboutUsData JSONException: " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable e) {
                // startMessage hides the loader as a side effect before the log text is built.
                Log.e("AboutUsFragment", startMessage(loader, "getAboutUsData onFailure: ").append(e.getLocalizedMessage()).toString());
            }
        });

        // nativeStyle "0" picks the styled native layout; any other value uses the flagged loader
        // with true.
        if (nativeStyle.equals("0")) {
            getInstance(getActivity()).loadNativeAdStyled(root.findViewById(R.id.native_about), root.findViewById(R.id.main_native_about));
        } else {
            getInstance(getActivity()).loadNativeAdWithFlag(root.findViewById(R.id.native_about), root.findViewById(R.id.main_native_about), true);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides a dialog that could still be showing if the view goes before the reply arrives.
        loader.hideProgress();
    }
}
