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

import dg.x_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rd.p_2;

import yg.b_2;
import yg.d_2;
import yg.y_2;
import yg.z;

public class OtpActivity extends AppCompatActivity {

    public Activity activity;


    public ImageView backButton;

    public Button verifyButton;

    public static final int initialCount = 0;

    public TextView emailText, resendOtpText;

    public PinView otpView;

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

                if (enteredOtp.length() == 6)
                {
                    UiUtils.hideKeyboard(OtpActivity.this);

                    String base64otp = Base64.encodeToString(enteredOtp.getBytes(), Base64.NO_WRAP);

                    Log.d("OtpActivity", "VerifyEmail base64");

                    z.b_2 builder = new z.b_2();
                    builder.a("http://203.0.113.10:8080/");
                    zg.a_2 converterFactory = zg.a_2.c();
                    builder.d.add(converterFactory);
                    ApiService apiService = builder.b().b(ApiService.class);

                    apiService.checkEmailVerification(getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getString("TOKEN", ""), base64otp)
                            .e(new OtpVerifyCallback(OtpActivity.this));
                }

            }
        });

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

        sendOtp();

    }

    public final void sendOtp() {
        UiUtils.hideKeyboard(this);

        loadingDialog.showProgress();

        // Network connection timeout
        x_2.b_2 clientBuilder = new x_2.b_2();
        clientBuilder.s =
                eg.e_2.c("timeout", 2L, TimeUnit.MINUTES);
        clientBuilder.t =
                eg.e_2.c("timeout", 30L, TimeUnit.SECONDS);
        clientBuilder.u =
                eg.e_2.c("timeout", 60L, TimeUnit.SECONDS);
        clientBuilder.v =
                eg.e_2.c("timeout", 60L, TimeUnit.SECONDS);

        z.b_2 builder = new z.b_2();
        builder.a("http://203.0.113.10:8080/");

        // converter factory
        zg.a_2 converterFactory = zg.a_2.c();
        builder.d.add(converterFactory);

        builder.b = new x_2(clientBuilder);

        ApiService apiService = builder.b().b(ApiService.class);

        apiService.sendEmailVerification(getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getString("TOKEN", ""))
                .e(new d_2<p_2>() {
            @Override
            public void a(b_2<p_2> call, y_2<p_2> response) {
                loadingDialog.hideProgress();

                Log.e("OtpActivity", " SendOtp onResponse: " + response);

                if(response.a()) {
                    try {

                        JSONObject result = SessionManager.parseEncryptedResponse(response.b.toString());
                        Log.d("OtpActivity", "SendOtp onResponse: " + result);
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
                    if (response.a.f.contains("Unauthorized")) {
                        Toast.makeText(activity, "Session timeout", Toast.LENGTH_SHORT).show();
                        SessionManager.logout(activity);
                    }
                    else{
                        Toast.makeText(activity, response.a.f, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void b(b_2<p_2> call, Throwable t) {
                loadingDialog.hideProgress();
                Log.e("OtpActivity", "SendOtp onFailure: " + t.getLocalizedMessage());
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
        loadingDialog.hideProgress();
    }
}
