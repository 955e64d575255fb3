/*
 * Lets a user ask for a password reset by email. onCreate binds the views and shows a native ad.
 * The send button checks the entered text, wraps it in JSON, encrypts it with CryptoUtil, and
 * posts it as the single "data" field through a newly built Retrofit ApiService.
 * ForgotPassCallback, which is given this activity, handles the reply. The loading dialog is shown
 * before the request and hidden again in onDestroy.
 */
package com.alrozo.btcminingnetwork.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrozo.btcminingnetwork.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.UiUtils;
import app.crypto.CryptoUtil;
import app.listener.ForgotPassCallback;
import app.network.RetrofitFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONObject;

public class ForgotPassActivity extends AppCompatActivity {

    public final static int                defaultFlag = 0;
    public        ImageView                backImage;
    public        TextInputEditText        emailField;
    public        Button                   sendButton;
    public        LoadingDialogHolder      progressDialog;
    /**
     * Holds this activity so the anonymous click listener can pass it to UiUtils.hideKeyboard
     * without qualifying the outer class.
     */
    public        Activity                 activity;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView ( R.layout.activity_forgot_pass );
        activity = ForgotPassActivity.this;

        progressDialog = new LoadingDialogHolder ( this );

        backImage         = findViewById ( R.id.IV_back );
        emailField        = findViewById ( R.id.TET_EmailId );
        sendButton        = findViewById ( R.id.Btn_send );

        ViewGroup ForgotNative = findViewById(R.id.native_forgot);
        ViewGroup mainNative = findViewById(R.id.main_native_forgot);

        AdManager.getInstance(this).showNativeAd(ForgotNative, mainNative);


        sendButton.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                UiUtils.hideKeyboard ( activity );

                if (emailField.getText().toString().length() < 9) {
                    emailField.setError ( "Please Enter Valid Email" );
                }
                else {
                    progressDialog.showProgress ();

                    // Stays null if building the JSON or encrypting throws; the request below is
                    // still sent in that case, with a null "data" value.
                    String forgotPassData = null;
                    try {
                        final JSONObject jsonObject = new JSONObject ();
                        jsonObject.put ( "email", emailField.getText ().toString () );

                        final String passData = jsonObject.toString ();
                        Log.d ( "ForgotPassActivity", "login forgotPassData passdata : " + passData );

                        forgotPassData = 
                                CryptoUtil.encrypt ("", passData);
                        Log.d ( "ForgotPassActivity", "login decrypt forgotPassData : " + forgotPassData );
                    } catch (Exception e) {
                        e.printStackTrace ();
                    }


                    // A new Retrofit instance and ApiService are built on every tap rather than
                    // shared across requests.
                    final Retrofit.Builder retrofitBuilder = RetrofitFactory.newBuilder ( RetrofitFactory.BASE_URL );
                    final GsonConverterFactory converterFactory = GsonConverterFactory.create ();
                    final ApiService apiService = retrofitBuilder.addConverterFactory ( converterFactory )
                            .build ().create ( ApiService.class );
                    final HashMap<String, String> forgotPassRequestBody = new HashMap<> ();
                    forgotPassRequestBody.put ( "data", forgotPassData );

                    // enqueue returns at once; the callback runs later, when the server answers or
                    // the call fails.
                    apiService.forgotPassword ( forgotPassRequestBody )
                            .enqueue ( new ForgotPassCallback ( ForgotPassActivity.this ) );
                }

            }
        } );

        backImage.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                onBackPressed ();
            }
        } );


    }

    @Override
    public void onDestroy () {
        super.onDestroy ();

        // Dismisses the dialog if the activity is destroyed while a request is still pending,
        // since nothing else here hides it.
        progressDialog.hideProgress ();
    }
}
