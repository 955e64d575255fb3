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
import androidx.fragment.app.e1_2;

import json.ApiResponse;
import json.JsonMapper;
import reflect.TypeToken;
import rest.Call;
import rest.Callback;
import rest.Response;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.ResponseHistory;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryCallback implements Callback<ApiResponse> {
        public final HistoryFragment fragment;
        public final View view;

        public HistoryCallback(HistoryFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

    @Override
    public void onResponse(@NonNull Call<ApiResponse> call,@NonNull Response<ApiResponse> response) {
        fragment.loader.hideProgress();
        Log.e("HistoryFragment", "onResponse: " + response);
        if (response.isSuccessful()) {
            try {
                JSONObject object = parseEncryptedResponse(response.body.toString());
                if (object.getInt("code") == 200 && object.getBoolean("flag")) {

                    String jsonArray = object.getJSONArray("data").toString();
                    JsonMapper jsonMapper = new JsonMapper();
                    Type type = new TypeToken<List<ResponseHistory.DataItem>>() {
                    }.type;
                    fragment.dataItems = (List<ResponseHistory.DataItem>) jsonMapper.fromJson(jsonArray, type);

                    if (fragment.dataItems != null && fragment.dataItems.size() > 0) {
                        HistoryFragment.populateRecyclerView(fragment);
                    } else {
                        fragment.revLayout.setVisibility(GONE);
                        fragment.noDataLayout.setVisibility(VISIBLE);
                        if (nativeStyle.equals("0")) {
                            getInstance(fragment.g()).loadNativeAd(view.findViewById(R.id.native_history),view.findViewById(R.id.main_native_history));
                        }else{
                            getInstance(fragment.g()).loadNativeAdWithFlag(view.findViewById(R.id.native_history),view.findViewById(R.id.main_native_history),false);
                        }
                    }
                } else {
                    showToast(fragment.g(), object.getString("message"));
                }

            } catch (JSONException e) {
                Log.e("HistoryFragment", android.support.v4.media.d_2.f("historyData JSONException: ").append(e.getLocalizedMessage()).toString());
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
        e1_2.e(e, startMessage(fragment.loader, "historyData onFailure: "), "HistoryFragment");
    }
}
