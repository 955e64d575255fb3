/*
 * Fetches the ranking with the stored token, decodes the encrypted reply's data array into
 * DataItems with Gson, and hands the adapter two parallel lists: users with null ad slots placed
 * between them, and one rank label per row. populateRecyclerView needs dataItems filled first, and
 * each row it adds goes into both lists together, so both lists always have the same length and
 * index i of one matches index i of the other. The progress dialog is hidden in both callbacks and
 * when the view is destroyed; an Unauthorized reply ends the session.
 */
package fragment;

import static app.ads.AdManager.adInterval;
import static app.core2.PreferencesHelper.getStringPref;
import static app.core2.SessionManager.logout;
import static app.core2.SessionManager.parseEncryptedResponse;
import static app.core2.UiUtils.hideKeyboard;
import static app.core2.UiUtils.showToast;
import static util.TextFormatter.startMessage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.network.RetrofitFactory;
import app.ui.RankingAdapter;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.ResponseRenking;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ranking list from the server, with ad slots placed as HistoryFragment places them. rankLabels
 * holds each row's rank label (its 1-based place; blank for ad slots).
 */
public class RankingFragment extends androidx.fragment.app.Fragment {

    public RecyclerView recyclerView;
    public RankingAdapter adapter;
    public LoadingDialogHolder loader;
    /**
     * Replaced whole by the Gson result on success, so its starting empty list only matters if
     * populateRecyclerView runs before a reply.
     */
    public List<ResponseRenking.DataItem> dataItems = new ArrayList<>();
    /**
     * Rows for the adapter: each ranked user, plus a null entry wherever an ad slot goes.
     */
    public List<ResponseRenking.DataItem> adsdataItemList = new ArrayList<>();
    /**
     * Same index as adsdataItemList: "" for an ad row, otherwise the user's 1-based place in
     * dataItems.
     */
    public List<String> rankLabels = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ranking, container, false);
        loader = new LoadingDialogHolder(getActivity());
        recyclerView = rootView.findViewById(R.id.RV_Ranking);
        hideKeyboard(getActivity());
        loader.showProgress();
        Retrofit.Builder rb = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        ApiService apiService = rb.addConverterFactory(converterFactory).build().create(ApiService.class);
        apiService.getRanking(getStringPref(getActivity(), "TOKEN", "")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Hidden before the detached check, so no reply can leave the dialog showing.
                loader.hideProgress();
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = parseEncryptedResponse(response.body().toString());
                        if (object.getInt("code") == 200 && object.getBoolean("flag")) {
                            // The TypeToken keeps the element type through erasure, so Gson builds
                            // ResponseRenking.DataItem objects, not generic maps.
                            dataItems = new Gson().fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<ResponseRenking.DataItem>>() {
                                    }.getType());
                            populateRecyclerView();
                        } else {
                            showToast(getActivity(), object.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply missing code, flag, data or message lands here and the list
                        // stays empty.
                        Log.e("RankingFragment", "rankingData JSONException: " + e.getLocalizedMessage());
                    }
                } else if (response.raw().message().contains("Unauthorized")) {
                    Toast.makeText(getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                    logout(getActivity());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable e) {
                // startMessage hides the loader before the log text is built.
                Log.e("RankingFragment", startMessage(loader, "rankingData onFailure: ").append(e.getLocalizedMessage()).toString());
            }
        });
        return rootView;
    }

    // Inserts a null entry (ad slot) before every adInterval-th ranked user.
    public void populateRecyclerView() {
        // adInterval must be a positive number: text that is not a number throws
        // NumberFormatException, and "0" throws ArithmeticException at the modulo.
        int interval = Integer.parseInt(adInterval);
        for (int i = 0; i < dataItems.size(); i++) {
            // Example with interval 3 and five users: i=0 and i=3 take a slot, giving rows ad, 1,
            // 2, 3, ad, 4, 5 and labels "", "1", "2", "3", "", "4", "5". An empty ranking adds no
            // rows, not even an ad slot.
            if (i % interval == 0) {
                adsdataItemList.add(null);
                rankLabels.add("");
            }
            adsdataItemList.add(dataItems.get(i));
            rankLabels.add(String.valueOf(i + 1));
        }
        // The adapter is given these same list objects, so the parallel indexes must hold for it
        // to pair rows with labels.
        adapter = new RankingAdapter(getActivity(), adsdataItemList, rankLabels);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed while the ranking request is still running.
        loader.hideProgress();
    }
}
