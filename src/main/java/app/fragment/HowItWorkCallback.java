package app.fragment;

import static app.core2.SessionManager.logout;
import static app.core2.SessionManager.parseEncryptedResponse;
import static app.core2.UiUtils.showToast;
import static util.TextFormatter.startMessage;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.e1_2;

import json.ApiResponse;
import rest.Call;
import rest.Callback;
import rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HowItWorkCallback implements Callback<ApiResponse> {

        public final HowItWorkFragment fragment;

        public HowItWorkCallback(HowItWorkFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public void onResponse(@NonNull Call<ApiResponse> call,@NonNull Response<ApiResponse> response) {
        fragment.loader.hideProgress();
        Log.e("HowItWorkFragment", " getHowWorkData onResponse: " + response);
        try {
            if (response.isSuccessful()) {
                JSONObject object           = parseEncryptedResponse(response.body.toString());
                Log.d("HowItWorkFragment", "getHowWorkData onResponse: " + object);
                if (object.getInt("code") == 200 && object.getBoolean("flag")){
                    fragment.webView.loadDataWithBaseURL(null,object.getString("data"),"text/html; charset=utf-8", "UTF-8", null);
                }else {
                    showToast(fragment.g(), object.getString("message"));
                }

            } else {
                if (response.raw.message.contains("Unauthorized")) {
                    Toast.makeText(fragment.j(), "Session timeout", Toast.LENGTH_SHORT).show();
                    logout(fragment.g());
                }else {
                    Toast.makeText(fragment.j(), response.raw.message, Toast.LENGTH_SHORT).show();

                }
            }
        }  catch (JSONException e) {
            Log.e("HowItWorkFragment", android.support.v4.media.d_2.f("getHowWorkData JSONException: ").append(e.getLocalizedMessage()).toString());
        }
    }

    @Override
    public void onFailure(@NonNull Call<ApiResponse> call,@NonNull Throwable e) {
        e1_2.e(e, startMessage(fragment.loader, "getHowWorkData onFailure: "), "HowItWorkFragment");
    }
}
