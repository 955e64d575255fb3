/*
 * Handles the server's reply to a profile update. A successful reply is decrypted to JSON; an
 * accepted one stores and shows the new picture, and the reply's message is toasted. An HTTP error
 * either ends the session or shows the reason, and a failed call is only logged.
 */
package app.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.core2.PreferencesHelper;
import app.core2.SessionManager;
import app.core2.UiUtils;
import app.network.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static util.TextFormatter.startMessage;

public class UpdateProfileCallback implements Callback<JsonObject> {

    public final ProfileFragment fragment;

    public UpdateProfileCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
        // Hidden before the attach check, so the progress stops even when the fragment has left
        // its activity.
        fragment.loader.hideProgress();
        if (fragment.getActivity() == null) return;
        if(response.isSuccessful()){
            try {
                JSONObject jO = SessionManager.parseEncryptedResponse(response.body().toString());
                Log.d("ProfileFragment", "updateProfile onResponse: "+ jO);

                // Both code 200 and a true flag are needed; any other reply only gets the toast
                // below.
                if(jO.getInt("code") == 200 && jO.getBoolean("flag")){
                    // Stored first, because the Glide load reads the path back from the
                    // preferences.
                    PreferencesHelper.putStringPref(fragment.getActivity(), "PROFILEPIC", jO.getJSONObject("data").getJSONObject("detail").getString("profilePic"));
                    SessionManager.isProfilePicChanged = true;
                    Glide.with(fragment.getActivity())
                            .load(RetrofitFactory.BASE_URL + PreferencesHelper.getStringPref(fragment.getActivity(), "PROFILEPIC", ""))
                            .into(fragment.profileImage);
                }
                UiUtils.showToast(fragment.getActivity(),jO.getString("message"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else{
            // Matches the text of the HTTP reason phrase, not the status code.
            if(response.raw().message().contains("Unauthorized")){
                Toast.makeText(fragment.getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                SessionManager.logout(fragment.getActivity());
            }else {
                Toast.makeText(fragment.getActivity(), response.raw().message(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        Log.e("ProfileFragment", startMessage(fragment.loader, "updateProfile onFailure: ").append(t.getLocalizedMessage()).toString());
    }
}
