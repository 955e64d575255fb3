/*
 * Screen that lists the user's history with ad slots spread through it. onCreateView may preload
 * ads when AdManager.refreshAds is "1", shows the loader, and after a two second delay sends the
 * history request with the stored token. HistoryCallback fills dataItems and calls
 * populateRecyclerView, which builds adsdataItemList with null entries as ad positions and hands
 * it to HistoryAdapter. The delayed request is cancelled in onDestroyView so it never fires for a
 * view that is gone.
 */
package app.fragment;

import static app.ads.AdManager.adInterval;
import static app.ads.AdManager.getInstance;
import static app.ads.AdManager.refreshAds;
import static app.core2.PreferencesHelper.getStringPref;
import static app.core2.UiUtils.hideKeyboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.ui.HistoryAdapter;

import app.network.RetrofitFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.ResponseHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends androidx.fragment.app.Fragment {

    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    public LoadingDialogHolder loader;
    /**
     * Raw history items from the server; HistoryCallback replaces this list on each response.
     */
    public List<com.alrozo.btcminingnetwork.model.ResponseHistory.DataItem> dataItems = new ArrayList<>();

    /**
     * The list the adapter shows: every history item in order, with null entries marking ad slots.
     */
    public List<ResponseHistory.DataItem> adsdataItemList = new ArrayList<>();
    public RelativeLayout noDataLayout;
    public LinearLayout revLayout;
    public Context context;
    /**
     * Index at which populateRecyclerView starts reading dataItems; with 0 every item is included.
     */
    public static final int startOffset = 0;
    /**
     * Created on the thread that builds the fragment, so the delayed request runs on the main
     * thread.
     */
    public final Handler handler = new Handler();
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView  = inflater.inflate(R.layout.fragment_history, container, false);
        context = container.getContext();
        loader                     = new LoadingDialogHolder(getActivity());
        // Interstitial, rewarded and banner ads are preloaded only when refreshAds is "1".
        if (refreshAds.equals("1")) {
            getInstance(getActivity()).preloadInterstitial();
            getInstance(getActivity()).preloadRewardedAd();
            getInstance(getActivity()).preloadBannerAd();
        }

        recyclerView = rootView.findViewById(R.id.RV_History);
        noDataLayout = rootView.findViewById(R.id.RL_NodataFound);
        revLayout    = rootView.findViewById(R.id.LL_RevLayout);

        // The loader is shown at once, but the request goes out two seconds later, so it spans the
        // delay as well.
        loader.showProgress();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(getActivity());
                Retrofit.Builder rb = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                ApiService apiService = rb.addConverterFactory(converterFactory).build().create(ApiService.class);
                // rootView is passed along so HistoryCallback can place an ad in it when the
                // history is empty.
                apiService.getHistory(getStringPref(getActivity(), "TOKEN", "")).enqueue(new HistoryCallback(HistoryFragment.this, rootView));
            }
        }, 2000);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending runnable, so a request still waiting out its delay is
        // dropped when the view is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    // Inserts a null entry (ad slot) before every adInterval-th history item.
    public static void populateRecyclerView(HistoryFragment historyFragment) {
        // adInterval must parse as an integer; zero makes the modulo below throw
        // ArithmeticException.
        int interval = Integer.parseInt(adInterval);
        for (int i = 0 + startOffset; i < historyFragment.dataItems.size(); ) {
            // With an interval of 3 and items A to G, slots go before indexes 0, 3 and 6, giving
            // null A B C null D E F null G, ten entries.
            if (i % interval == 0) {
                historyFragment.adsdataItemList.add(null);
            }

            historyFragment.adsdataItemList.add(historyFragment.dataItems.get(i));
            i++;
        }
        Log.d("HistoryFragment", new StringBuilder("setRecyclerView adsdataItemList : ").append(historyFragment.adsdataItemList.size()).toString());
        // The adapter is built from adsdataItemList, not dataItems, so it must handle the null
        // entries as ads.
        historyFragment.adapter = new HistoryAdapter(historyFragment.getActivity(), historyFragment.adsdataItemList);
        // setHasFixedSize tells the RecyclerView its size does not depend on the adapter's
        // contents.
        historyFragment.recyclerView.setHasFixedSize(true);
        historyFragment.recyclerView.setLayoutManager(new LinearLayoutManager(historyFragment.getContext()));
        historyFragment.recyclerView.setAdapter(historyFragment.adapter);
    }



}
