/*
 * Retrofit callback that shows a freshly fetched rate on HomeFragment and compares it with the
 * rate saved after the previous fetch. On a response it hides the fragment's loading dialog, reads
 * "rate_float" from nested JSON objects, writes the value and its change into the fragment's text
 * views, and stores the new rate in preferences for the next comparison. When the "time.updated"
 * stamp differs from the one kept under OLD_UPDATED_ISO, the new stamp is recorded. After a fresh
 * login it also asks the fragment to check whether mining is running.
 */
package app.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static app.core2.PreferencesHelper.getFloatPref;
import static app.core2.PreferencesHelper.getStringPref;
import static app.core2.PreferencesHelper.putFloatPref;
import static app.core2.PreferencesHelper.putStringPref;
import static util.TextFormatter.startMessage;

import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;

import app.core2.SessionManager;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.alrozo.btcminingnetwork.R;

import org.json.JSONObject;

public class BtcPriceCallback implements Callback<JsonObject> {

        /**
         * The fragment whose views, loading dialog and activity context every step below reads or
         * writes; it is held until the call completes.
         */
        public final HomeFragment fragment;

        public BtcPriceCallback(HomeFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call,@NonNull Response<JsonObject> response) {
        // The dialog is hidden before any parsing, so it closes even when the parsing below
        // throws.
        fragment.loadingDialog.hideProgress();
        Log.e("HomeFragment","getBtcPrice onResponse: "+response);
        try {

            // The Gson tree is turned into a string and parsed again with org.json; a null body
            // makes this line throw, and the catch below logs it.
            JSONObject object = new JSONObject(response.body().toString());
            Log.d("HomeFragment","getBtcPrice onResponse: "+object);

            // The rank chart stays hidden while the stored rate is still at its 0.0 default, and
            // is shown once a rate has been saved.
            if (getFloatPref(fragment.getActivity(),"",0.0F) == 0.0F){
                fragment.rankChartView.setVisibility(GONE);
            }else {
                fragment.rankChartView.setVisibility(VISIBLE);
            }

            // getLong drops the fraction before display, so a rate of 43250.87 is shown as 43250.
            fragment.bitcoinPriceText.setText(""+object.getJSONObject("").getJSONObject("").getLong("rate_float"));
            // The change is measured against the rate stored by the previous response: a new rate
            // of 43250 against a stored 43000 gives a difference of 250.
            float difference = object.getJSONObject("").getJSONObject("").getLong("rate_float") - getFloatPref(fragment.getActivity(),"",0.0F);
            // The percentage is taken relative to the new rate and made positive with abs, so the
            // sign survives only in the difference itself: 250 / 43250 * 100 is about 0.58.
            String percentage = String.format("", Math.abs(difference / object.getJSONObject("").getJSONObject("").getLong("rate_float") * 100.0F));
            fragment.bitcoinDownPriceText.setText(difference +" ("+percentage+"%)");
            // Only a rise turns the status and change texts green with the up-arrow label; a fall
            // or no change leaves their previous text and colour in place.
            if (difference > 0){
                fragment.statusText.setText(Html.fromHtml("&#9650;today"));
                fragment.statusText.setTextColor(fragment.getResources().getColor(R.color.green));
                fragment.bitcoinDownPriceText.setTextColor(fragment.getResources().getColor(R.color.green));
            }

            // The stamp is compared case-insensitively, so only a genuinely new update time
            // replaces the stored one.
            if (!getStringPref(fragment.getActivity(),"OLD_UPDATED_ISO","")
                    .equalsIgnoreCase(object.getJSONObject("time").getString("updated"))){
                putStringPref(fragment.getActivity(),"OLD_UPDATED_ISO",object.getJSONObject("time").getString("updated"));
                putFloatPref(fragment.getActivity(),"",getFloatPref(fragment.getActivity(),"",0.0F));
            }

            // The current rate is saved after the difference is computed, so the next response
            // measures its change against this one.
            putFloatPref(fragment.getActivity(),"",object.getJSONObject("").getJSONObject("").getLong("rate_float"));
            // The flag is cleared before checkMiningRunning is called, so the check runs once per
            // login rather than on every rate refresh.
            if (SessionManager.isJustLoggedIn){
                SessionManager.isJustLoggedIn = false;
                fragment.checkMiningRunning();
            }

        } catch (Exception e) {
            // Any parsing or view error lands here; views already updated keep their new values
            // and the rest keep their old ones.
            Log.e("HomeFragment",new StringBuilder("getBtcPrice onResponse Error : ").append(e.getLocalizedMessage()).toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call,@NonNull Throwable e) {
        // startMessage receives the loading dialog together with the log prefix, and the error
        // text is appended to the builder it returns.
        Log.e("HomeFragment", startMessage(fragment.loadingDialog, "getBtcPrice onFailure: ").append(e.getLocalizedMessage()).toString());
    }
}
