/*
 * Retrofit callback for the feedback request that ContactUsFragment sends. It hides the fragment's
 * loader, and for a successful HTTP response decrypts the body with parseEncryptedResponse, clears
 * the message box when the server reports code 200 with flag true, and shows the server's message
 * in either case. A failed response whose HTTP message contains "Unauthorized" ends the session
 * through logout; any other failed response shows the HTTP message as a toast.
 */
package app.fragment;

import static app.core2.SessionManager.logout;
import static app.core2.SessionManager.parseEncryptedResponse;
import static app.core2.UiUtils.showToast;
import static util.TextFormatter.startMessage;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsCallback implements Callback<JsonObject> {

        public final ContactUsFragment fragment;

        public ContactUsCallback(ContactUsFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call,@NonNull Response<JsonObject> response) {
        fragment.loader.hideProgress();
        // The fragment may already be detached when the response arrives; with no activity the
        // toasts and logout below have no context to use.
        if (fragment.getActivity() == null) return;
        try {
            Log.e("ContactUsFragment", "onResponse: " + response);
            if (response.isSuccessful()) {
                JSONObject object           = parseEncryptedResponse(response.body().toString());
                Log.d("ContactUsFragment", "SendFeedBack onResponse: " + object);
                if (object.getInt("code") == 200 && object.getBoolean("flag")){
                    // The message box is cleared only on confirmed success, so the typed text is
                    // kept when the server rejects it.
                    fragment.Message.setText(null);
                }
                showToast(fragment.getActivity(), object.getString("message"));


            } else {
                // An unauthorized reply is treated as an expired session: the user is told and
                // logged out.
                if (response.raw().message().contains("Unauthorized")) {
                    Toast.makeText(fragment.getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                    logout(fragment.getActivity());
                } else {
                    Toast.makeText(fragment.getActivity(), response.raw().message(), Toast.LENGTH_SHORT).show();

                }
            }
        }  catch (JSONException e) {
            // Malformed or undecryptable JSON is only printed; the loader has already been hidden
            // above.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call,@NonNull Throwable e) {
        Log.e("ContactUsFragment", startMessage(fragment.loader, "SendFeedBack onFailure: ").append(e.getLocalizedMessage()).toString());
    }
}
