/*
 * Runs email verification for the signed-in user: on creation it asks the server to send a
 * one-time code to the stored email, and the verify button sends the entered six-digit code back
 * as Base64 with the stored TOKEN. sendOtp owns the loading dialog, showing it before the request
 * and hiding it in both callbacks and in onDestroy, and it parses the response through
 * SessionManager before toasting the server's message. Verification results are handled by
 * OtpVerifyCallback, while an Unauthorized reply logs the user out and network failures close this
 * screen.
 */
package com.alrozo.btcminingnetwork.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.SessionManager;
import app.core2.UiUtils;
import app.listener.OtpVerifyCallback;

import com.alrozo.btcminingnetwork.R;
import com.chaos.view.PinView;

import app.network.RetrofitFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OtpActivity extends AppCompatActivity {

    public Activity activity;


    public ImageView backButton;

    public Button verifyButton;

    public static final int initialCount = 0;

    public TextView emailText, resendOtpText;

    public PinView otpView;

    /**
     * email is read once in onCreate; enteredOtp holds the last code read when verify was tapped.
     */
    public String email = null, enteredOtp = null;

    public LoadingDialogHolder loadingDialog;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        activity = this;

        email = getSharedPreferences("BTCMiningNetwork",
                MODE_PRIVATE).getString("EMAIL", "");

        loadingDialog = new LoadingDialogHolder(activity);

        // A nativeAdMode of "0" selects a banner ad; any other value shows a native ad in the same
        // containers.
        if(AdManager.nativeAdMode.equals("0"))
            AdManager.getInstance(OtpActivity.this).showBannerAd(findViewById(R.id.native_otp), findViewById(R.id.main_native_otp));
        else
            AdManager.getInstance(OtpActivity.this).showNativeAd(findViewById(R.id.native_otp), findViewById(R.id.main_native_otp), false);

        backButton = findViewById(R.id.IV_back);
        verifyButton = findViewById(R.id.Btn_Verify);

        emailText = findViewById(R.id.TV_email);
        resendOtpText = findViewById(R.id.TV_ReSendOtp);
        otpView = findViewById(R.id.otp_view);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                enteredOtp = otpView.getText().toString();
                Log.d("OtpActivity", "onClick otp_view");

                // Codes of any other length are ignored without feedback, so the user must fill
                // all six boxes before anything is sent.
                if (enteredOtp.length() == 6)
                {
                    UiUtils.hideKeyboard(OtpActivity.this);

                    // NO_WRAP keeps the encoded value on one line with no trailing newline; for
                    // example "123456" becomes "MTIzNDU2".
                    String base64otp = Base64.encodeToString(enteredOtp.getBytes(), Base64.NO_WRAP);

                    Log.d("OtpActivity", "VerifyEmail base64");

                    Retrofit.Builder builder = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    builder.addConverterFactory(converterFactory);
                    ApiService apiService = builder.build().create(ApiService.class);

                    // The result of the check is handled entirely by OtpVerifyCallback, which is
                    // given this activity.
                    apiService.checkEmailVerification(getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getString("TOKEN", ""), base64otp)
                            .enqueue(new OtpVerifyCallback(OtpActivity.this));
                }

            }
        });

        // The email part is wrapped in a font tag so Html.fromHtml renders it in the accent
        // colour.
        String otpString = "Your OTP will be send to your email address : ";
        otpString += "<font color='#EF8E19'>";
        otpString += (email +"</font>");
        emailText.setText(Html.fromHtml(otpString));

        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOtp();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The code is requested as soon as the screen opens; the resend link calls the same method
        // again.
        sendOtp();

    }

    /**
     * Requests a new code for the stored TOKEN, blocking the screen with the loading dialog until
     * either callback hides it.
     */
    public final void sendOtp() {
        UiUtils.hideKeyboard(this);

        loadingDialog.showProgress();

        // Network connection timeout
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The 2-minute call timeout caps the whole request, so a 30-second connect plus a slow
        // 60-second read still fits, while a stalled request is cut off.
        clientBuilder.callTimeout(2L, TimeUnit.MINUTES);
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);

        Retrofit.Builder builder = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);

        // converter factory
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);

        builder.client(clientBuilder.build());

        ApiService apiService = builder.build().create(ApiService.class);

        apiService.sendEmailVerification(getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getString("TOKEN", ""))
                .enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.hideProgress();

                Log.e("OtpActivity", " SendOtp onResponse: " + response);

                if(response.isSuccessful()) {
                    try {

                        // Turns the raw JSON body text into a JSONObject; a missing field in it
                        // throws JSONException, which is only logged.
                        JSONObject result = SessionManager.parseEncryptedResponse(response.body().toString());
                        Log.d("OtpActivity", "SendOtp onResponse: " + result);
                        // Success needs both code 200 and a true flag, but either way the server's
                        // message is shown to the user.
                        if (result.getInt("code") == 200 && result.getBoolean("flag"))
                        {
                            UiUtils.showToast(activity, result.getString("message"));

                        } else {
                            UiUtils.showToast(activity, result.getString("message"));
                        }

                    } catch (JSONException e) {
                        Log.e("OtpActivity", "SendOtp JSONException: " + e.getLocalizedMessage() );
                    }
                } else {
                    // A non-success HTTP status whose message contains "Unauthorized" ends the
                    // session; other statuses only show that status message.
                    if (response.raw().message().contains("Unauthorized")) {
                        Toast.makeText(activity, "Session timeout", Toast.LENGTH_SHORT).show();
                        SessionManager.logout(activity);
                    }
                    else{
                        Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.hideProgress();
                Log.e("OtpActivity", "SendOtp onFailure: " + t.getLocalizedMessage());
                // SocketTimeoutException is a subclass of IOException, so it must be tested first
                // to get its own message; failures that are neither only get logged and leave the
                // screen open.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(activity, "Connection Timeout", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (t instanceof IOException) {
                    Toast.makeText(activity, "Timeout Try Again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading dialog if a request is still running when the activity is destroyed.
        loadingDialog.hideProgress();
    }
}
