package app.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static app.ads.AdManager.adTextPrimary;
import static app.ads.AdManager.adTextSecondary;
import static app.ads.AdManager.textAdEnabled;
import static app.core2.PreferencesHelper.getIntPref;
import static app.core2.SessionManager.logout;
import static app.core2.SessionManager.parseEncryptedResponse;
import static app.core2.UiUtils.showToast;
import static util.TextFormatter.startMessage;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.e1_2;

import app.core2.SessionManager;

import json.ApiResponse;
import rest.Call;
import rest.Callback;
import rest.Response;

import com.alrozo.btcminingnetwork.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPointCallback implements Callback<ApiResponse> {

        public final HomeFragment fragment;

        public SendPointCallback(HomeFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public void onResponse(@NonNull Call<ApiResponse> call,@NonNull Response<ApiResponse> response) {
        Log.d("HomeFragment", startMessage(fragment.loadingDialog, "sendMinigPoint onResponse: ").append(response.toString()).toString());
        if (response.isSuccessful()) {

            try {
                JSONObject object           = parseEncryptedResponse(response.body.toString());
                if (object.getInt("code") == 200 && object.getBoolean("flag")){
                    showToast(fragment.g(), String.valueOf(object.getString("message")));
                    JSONObject data = null;
                    try {
                        data = object.getJSONObject("data");
                    } catch (JSONException e) {
                        Log.e("HomeFragment", "JSONException onError: " + e.getLocalizedMessage());
                    }
                    if (data != null) {
                        SessionManager.isRegistered = object.getJSONObject("data").getBoolean("hideRewardedButton");
                        if (textAdEnabled.equals("1")) {
                            fragment.startMineNoteText.setText("To save " + String.format("", HomeFragment.splitDuration(BigDecimal.valueOf(getIntPref(fragment.g(), "MINING_MINUS_SECOND", 0)))[1]) + " minutes in mining,\nclick on the above icon and watch the video ad.");
                        }else{
                            fragment.startMineNoteText.setText(String.valueOf(adTextPrimary));
                            fragment.miningNoteText.setText(String.valueOf(adTextSecondary));
                        }
                        fragment.startCountTimer(Long.parseLong(String.valueOf(object.getJSONObject("data").getInt("totalSeconds"))) * 1000L);
                        fragment.miningButton.setImageResource(R.drawable.time_down);
                        fragment.startRotateAnimation();
                        if (SessionManager.isRegistered) {
                            fragment.miningStartLayout.setVisibility(GONE);
                            fragment.startMineNoteText.setVisibility(GONE);
                            fragment.minusMineNoteText.setVisibility(VISIBLE);
                        } else {
                            fragment.miningStartLayout.setVisibility(VISIBLE);
                            fragment.startMineNoteText.setVisibility(VISIBLE);
                            fragment.minusMineNoteText.setVisibility(GONE);
                        }
                    }
                }else {
                    showToast(fragment.g(), object.getString("message"));
                }
            } catch (JSONException e) {
                Log.e("HomeFragment", android.support.v4.media.d_2.f("sendMinigPoint JSONException: ").append(e.getLocalizedMessage()).toString());
            }
        } else {
            if (response.raw.message.contains("Unauthorized")) {
                Toast.makeText(fragment.j(), "Session timeout", Toast.LENGTH_SHORT).show();
                logout(fragment.g());
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<ApiResponse> call,@NonNull Throwable e) {
        e1_2.e(e, startMessage(fragment.loadingDialog, "sendMinigPoint onFailure: "), "HomeFragment");
    }
}
