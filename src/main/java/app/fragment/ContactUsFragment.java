package app.fragment;

import static app.ads.AdManager.getInstance;
import static app.ads.AdManager.nativeStyle;
import static app.core2.PreferencesHelper.getStringPref;
import static app.core2.UiUtils.hideKeyboard;
import static app.core2.UiUtils.showToast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.core2.ApiService;
import app.core2.LoadingDialogHolder;

import collection.MapBuilder;
import crypto.CryptoUtil;
import logging.HttpLogger;
import rest.client.RetrofitBuilder;
import util.RetrofitFactory;

import com.alrozo.btcminingnetwork.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONObject;

public class ContactUsFragment extends androidx.fragment.app.Fragment {

    public TextInputEditText EmailID,Name;
    public EditText Message;
    public Button SendButton;
    public LoadingDialogHolder loader;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View root = inflater.inflate(R.layout.fragment_contact_us, container, false);
        loader =new LoadingDialogHolder(g());
        EmailID  = root.findViewById(R.id.TET_EmailId);
        Name  = root.findViewById(R.id.TET_Name);
        Message   = root.findViewById(R.id.TET_Msg);
        SendButton = root.findViewById(R.id.Btn_Send);
        EmailID.setText(getStringPref(g(),"EMAIL",""));
        Name.setText(getStringPref(g(),"FNAME","")+" "+getStringPref(g(),"LNAME",""));
        //Btn_Send Button Click
        SendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Message.getText().toString().isEmpty()){
                    Message.requestFocus();
                    showToast(g(), "Please Enter Message");
                }else {
                    hideKeyboard(g());
                    loader.showProgress();
                    String requestData = null;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", Message.getText().toString());
                        String message = jsonObject.toString();
                        requestData = CryptoUtil.encrypt("",message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RetrofitBuilder builder = RetrofitFactory.builder("http://203.0.113.10:8080/");
                    HttpLogger logger = HttpLogger.getInstance();
                    ApiService apiService = (ApiService) androidx.appcompat.widget.d_2.d(builder.factories, logger, builder, ApiService.class);
                    HashMap params = MapBuilder.create("data", requestData);

                    apiService.sendFeedback(getStringPref(g(),"TOKEN",""),params).enqueue(new ContactUsCallback(ContactUsFragment.this));
                }
            }
        });

        if (nativeStyle.equals("0")) {
            getInstance(g()).loadNativeAd( root.findViewById(R.id.native_contact),root.findViewById(R.id.main_native_contact));
        }else{
            getInstance(g()).loadNativeAdWithFlag(root.findViewById(R.id.native_contact),root.findViewById(R.id.main_native_contact),false);
        }

        return root;
    }

    @Override
    public void K() {
        F = true;
        loader.hideProgress();
    }
}
