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
import androidx.fragment.app.e1_2;

import app.core2.SessionManager;

import json.ApiResponse;
import rest.Call;
import rest.Callback;
import rest.Response;

import com.alrozo.btcminingnetwork.R;

import org.json.JSONObject;

public class BtcPriceCallback implements Callback<ApiResponse> {

        public final HomeFragment fragment;

        public BtcPriceCallback(HomeFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public void onResponse(@NonNull Call<ApiResponse> call,@NonNull Response<ApiResponse> response) {
        fragment.loadingDialog.hideProgress();
        Log.e("HomeFragment","getBtcPrice onResponse: "+response);
        try {

            JSONObject object = new JSONObject(response.body.toString());
            Log.d("HomeFragment","getBtcPrice onResponse: "+object);

            if (getFloatPref(fragment.g(),"",0.0F) == 0.0F){
                fragment.rankChartView.setVisibility(GONE);
            }else {
                fragment.rankChartView.setVisibility(VISIBLE);
            }

            fragment.bitcoinPriceText.setText(""+object.getJSONObject("").getJSONObject("").getLong("rate_float"));
            float difference = object.getJSONObject("").getJSONObject("").getLong("rate_float") - getFloatPref(fragment.g(),"",0.0F);
            String percentage = String.format("", Math.abs(difference / object.getJSONObject("").getJSONObject("").getLong("rate_float") * 100.0F));
            fragment.bitcoinDownPriceText.setText(difference +" ("+percentage+"%)");
            if (difference > 0){
                fragment.statusText.setText(Html.fromHtml("&#9650;today"));
                fragment.statusText.setTextColor(fragment.w().getColor(R.color.green));
                fragment.bitcoinDownPriceText.setTextColor(fragment.w().getColor(R.color.green));
            }

            if (!getStringPref(fragment.g(),"OLD_UPDATED_ISO","")
                    .equalsIgnoreCase(object.getJSONObject("time").getString("updated"))){
                putStringPref(fragment.g(),"OLD_UPDATED_ISO",object.getJSONObject("time").getString("updated"));
                putFloatPref(fragment.g(),"",getFloatPref(fragment.g(),"",0.0F));
            }

            putFloatPref(fragment.g(),"",object.getJSONObject("").getJSONObject("").getLong("rate_float"));
            if (SessionManager.isVerified){
                SessionManager.isVerified = false;
                fragment.checkMiningRunning();
            }

        } catch (Exception e) {
            Log.e("HomeFragment",android.support.v4.media.d_2.f("getBtcPrice onResponse Error : ").append(e.getLocalizedMessage()).toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull Call<ApiResponse> call,@NonNull Throwable e) {
        e1_2.e(e, startMessage(fragment.loadingDialog, "getBtcPrice onFailure: "), "HomeFragment");
    }
}
