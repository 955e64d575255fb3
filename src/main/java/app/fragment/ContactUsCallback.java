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

public class ContactUsCallback implements Callback<ApiResponse> {

        public final ContactUsFragment fragment;

        public ContactUsCallback(ContactUsFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public void onResponse(@NonNull Call<ApiResponse> call,@NonNull Response<ApiResponse> response) {
        fragment.loader.hideProgress();
        try {
            Log.e("ContactUsFragment", "onResponse: " + response);
            if (response.isSuccessful()) {
                JSONObject object           = parseEncryptedResponse(response.body.toString());
                Log.d("ContactUsFragment", "SendFeedBack onResponse: " + object);
                if (object.getInt("code") == 200 && object.getBoolean("flag")){
                    fragment.Message.setText(null);
                }
                showToast(fragment.g(), object.getString("message"));


            } else {
                if (response.raw.message.contains("Unauthorized")) {
                    Toast.makeText(fragment.j(), "Session timeout", Toast.LENGTH_SHORT).show();
                    logout(fragment.g());
                } else {
                    Toast.makeText(fragment.g(), response.raw.message, Toast.LENGTH_SHORT).show();

                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull Call<ApiResponse> call,@NonNull Throwable e) {
        e1_2.e(e, startMessage(fragment.loader, "SendFeedBack onFailure: "), "ContactUsFragment");
    }
}
