/*
 * Retrofit callback for the history request made by HistoryFragment. It hides the fragment's
 * loader, decrypts a successful body with parseEncryptedResponse, and for code 200 with flag true
 * maps the "data" array with Gson into the fragment's dataItems. A non-empty list is handed to
 * HistoryFragment.populateRecyclerView; an empty one hides the list area, shows the no-data layout
 * and loads a native ad into the given root view. An unauthorized HTTP response logs the user out.
 */
package app.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static app.ads.AdManager.getInstance;
import static app.ads.AdManager.nativeStyle;
import static app.core2.SessionManager.logout;
import static app.core2.SessionManager.parseEncryptedResponse;
import static app.core2.UiUtils.showToast;
import static util.TextFormatter.startMessage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.ResponseHistory;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryCallback implements Callback<JsonObject> {
        public final HistoryFragment fragment;
        /**
         * The fragment's root view, kept so the ad containers can be found in it when the list is
         * empty.
         */
        public final View view;

        public HistoryCallback(HistoryFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call,@NonNull Response<JsonObject> response) {
        fragment.loader.hideProgress();
        // A detached fragment has no activity, so nothing below runs once the user has left the
        // screen.
        if (fragment.getActivity() == null) return;
        Log.e("HistoryFragment", "onResponse: " + response);
        if (response.isSuccessful()) {
            try {
                JSONObject object = parseEncryptedResponse(response.body().toString());
                if (object.getInt("code") == 200 && object.getBoolean("flag")) {

                    // The array is serialized back to a string so Gson can read it into typed
                    // objects.
                    String jsonArray = object.getJSONArray("data").toString();
                    Gson jsonMapper = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List element type, which
                    // a plain List.class would lose, so each element becomes a
                    // ResponseHistory.DataItem.
                    Type type = new TypeToken<List<ResponseHistory.DataItem>>() {
                    }.getType();
                    // dataItems is replaced, not appended to, so the list reflects only this
                    // response.
                    fragment.dataItems = jsonMapper.fromJson(jsonArray, type);

                    // Gson returns null for a JSON null, so both null and an empty array lead to
                    // the no-data branch.
                    if (fragment.dataItems != null && fragment.dataItems.size() > 0) {
                        HistoryFragment.populateRecyclerView(fragment);
                    } else {
                        fragment.revLayout.setVisibility(GONE);
                        fragment.noDataLayout.setVisibility(VISIBLE);
                        // A nativeStyle of "0" uses loadNativeAd; any other value uses
                        // loadNativeAdWithFlag with false.
                        if (nativeStyle.equals("0")) {
                            getInstance(fragment.getActivity()).loadNativeAd(view.findViewById(R.id.native_history),view.findViewById(R.id.main_native_history));
                        }else{
                            getInstance(fragment.getActivity()).loadNativeAdWithFlag(view.findViewById(R.id.native_history),view.findViewById(R.id.main_native_history),false);
                        }
                    }
                } else {
                    showToast(fragment.getActivity(), object.getString("message"));
                }

            } catch (JSONException e) {
                Log.e("HistoryFragment", new StringBuilder("historyData JSONException: ").append(e.getLocalizedMessage()).toString());
            }
        } else {
            // Only an unauthorized reply gets a reaction; other HTTP failures leave the screen as
            // it is.
            if (response.raw().message().contains("Unauthorized")) {
                Toast.makeText(fragment.getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                logout(fragment.getActivity());
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call,@NonNull Throwable e) {
        Log.e("HistoryFragment", startMessage(fragment.loader, "historyData onFailure: ").append(e.getLocalizedMessage()).toString());
    }
}
