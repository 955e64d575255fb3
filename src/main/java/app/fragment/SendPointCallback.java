/*
 * Retrofit callback for HomeFragment's mining-point request, which starts a mining countdown on
 * success. A successful body is decrypted with parseEncryptedResponse; for code 200 with flag true
 * it shows the server's message, copies data.hideRewardedButton into SessionManager, sets the note
 * texts according to AdManager.rewardState, starts the fragment's countdown from
 * data.totalSeconds, and switches the mining button to its running look. The rewarded-ad layout
 * and notes are shown or hidden from the flag. An unauthorized HTTP response logs the user out.
 */
package app.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static app.ads.AdManager.miningNoteValue;
import static app.ads.AdManager.rewardMineNote;
import static app.ads.AdManager.rewardState;
import static app.core2.PreferencesHelper.getIntPref;
import static app.core2.SessionManager.logout;
import static app.core2.SessionManager.parseEncryptedResponse;
import static app.core2.UiUtils.showToast;
import static util.TextFormatter.startMessage;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.core2.SessionManager;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.alrozo.btcminingnetwork.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPointCallback implements Callback<JsonObject> {

        public final HomeFragment fragment;

        public SendPointCallback(HomeFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call,@NonNull Response<JsonObject> response) {
        // startMessage receives the fragment's loading dialog along with the log prefix; this runs
        // before the detached check, so it happens even when the fragment has gone.
        Log.d("HomeFragment", startMessage(fragment.loadingDialog, "sendMinigPoint onResponse: ").append(response.toString()).toString());
        // A detached fragment has no activity, so no views, toasts or timers are touched after the
        // user leaves.
        if (fragment.getActivity() == null) return;
        if (response.isSuccessful()) {

            try {
                JSONObject object           = parseEncryptedResponse(response.body().toString());
                if (object.getInt("code") == 200 && object.getBoolean("flag")){
                    // The server's message is shown on success before any of the data below is
                    // read.
                    showToast(fragment.getActivity(), String.valueOf(object.getString("message")));
                    JSONObject data = null;
                    // A missing or non-object "data" is caught here, so the success toast still
                    // shows and the mining views are left unchanged.
                    try {
                        data = object.getJSONObject("data");
                    } catch (JSONException e) {
                        Log.e("HomeFragment", "JSONException onError: " + e.getLocalizedMessage());
                    }
                    if (data != null) {
                        // The flag is stored in SessionManager, so the value from the last
                        // successful call is visible beyond this callback.
                        SessionManager.hideRewardedButton = object.getJSONObject("data").getBoolean("hideRewardedButton");
                        // With rewardState "1" the note offers to cut mining time: the stored
                        // MINING_MINUS_SECOND is split by splitDuration and its second part is
                        // used as the minutes in the note.
                        if (rewardState.equals("1")) {
                            fragment.startMineNoteText.setText("To save " + String.format("", HomeFragment.splitDuration(BigDecimal.valueOf(getIntPref(fragment.getActivity(), "MINING_MINUS_SECOND", 0)))[1]) + " minutes in mining,\nclick on the above icon and watch the video ad.");
                        }else{
                            // Any other rewardState shows the fixed note texts from AdManager
                            // instead.
                            fragment.startMineNoteText.setText(String.valueOf(rewardMineNote));
                            fragment.miningNoteText.setText(String.valueOf(miningNoteValue));
                        }
                        // totalSeconds is turned into milliseconds for the timer: 3600 seconds
                        // becomes 3,600,000 ms; a missing key throws and the outer catch logs it.
                        fragment.startCountTimer(Long.parseLong(String.valueOf(object.getJSONObject("data").getInt("totalSeconds"))) * 1000L);
                        // The button image and rotation are set after the timer starts, so the
                        // screen shows mining as running.
                        fragment.miningButton.setImageResource(R.drawable.time_down);
                        fragment.startRotateAnimation();
                        // When the rewarded option is hidden, only the minus note is shown;
                        // otherwise the start layout and its note are shown and the minus note is
                        // hidden.
                        if (SessionManager.hideRewardedButton) {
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
                    showToast(fragment.getActivity(), object.getString("message"));
                }
            } catch (JSONException e) {
                Log.e("HomeFragment", new StringBuilder("sendMinigPoint JSONException: ").append(e.getLocalizedMessage()).toString());
            }
        } else {
            // Only an unauthorized reply gets a reaction; other HTTP failures leave the screen
            // unchanged.
            if (response.raw().message().contains("Unauthorized")) {
                Toast.makeText(fragment.getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                logout(fragment.getActivity());
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call,@NonNull Throwable e) {
        // On a network failure only a log entry is written, with startMessage again given the
        // loading dialog.
        Log.e("HomeFragment", startMessage(fragment.loadingDialog, "sendMinigPoint onFailure: ").append(e.getLocalizedMessage()).toString());
    }
}
