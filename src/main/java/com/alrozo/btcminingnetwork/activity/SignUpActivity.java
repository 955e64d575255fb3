/*
 * Collects sign-up details, checks them when the button is tapped, and posts them as one encrypted
 * JSON string to the sign-up endpoint. onCreate loads the country list from a bundled JSON asset
 * into the searchable spinner. It then tries to preselect the country whose ISO code contains the
 * phone network's country ISO, storing that country's code in the static countryCode that
 * validation requires. The terms line is built as HTML links from AdManager URLs. Back press, the
 * login link and the back image each open LoginActivity and finish this screen, while a submit
 * shows a progress dialog and hands the response to SignUpCallback.
 */
package com.alrozo.btcminingnetwork.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.CountryModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.CountryAdapter;
import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.UiUtils;
import app.crypto.CryptoUtil;
import app.listener.SignUpCallback;
import app.listener.SignUpCountryListType;
import app.network.RetrofitFactory;

import org.json.JSONObject;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignUpActivity extends AppCompatActivity {

    public Activity activity;

    /**
     * Static, so it outlives this instance and is shared by every instance; the sign-up button
     * will not submit while it is null or empty.
     */
    public static String countryCode;
    /**
     * Static, and onDestroy clears it only while it still holds this instance's view.
     */
    public static ScrollView scrollView;
    public TextInputEditText firstNameInput, lastNameInput, emailInput, passwordInput, confirmPasswordInput, referralCodeInput;
    public Button signUpButton;
    public TextView termsText, loginLink;
    public SearchableSpinner countrySpinner;
    /**
     * Replaced in onCreate by the list parsed from the asset, so this empty list is only an
     * initial value.
     */
    public List<CountryModel> countries = new ArrayList<>();
    public ImageView backImage;
    public LoadingDialogHolder progressHelper;
    public FirebaseAnalytics analytics;

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen: it opens LoginActivity explicitly and finishes
        // this one.
        startActivity(new Intent(this.activity, LoginActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        this.activity = this;
        this.progressHelper = new LoadingDialogHolder(this.activity);
        firstNameInput = findViewById(R.id.TET_f_name);
        lastNameInput = findViewById(R.id.TET_L_name);
        emailInput = findViewById(R.id.TET_EmailId);
        passwordInput = findViewById(R.id.TET_pass);
        confirmPasswordInput = findViewById(R.id.TET_Cpass);
        referralCodeInput = findViewById(R.id.TET_InvitCode);
        TextInputLayout f_name = findViewById(R.id.TIL_F_name);
        signUpButton = findViewById(R.id.Btn_SignUp);
        loginLink = findViewById(R.id.TV_Login);
        countrySpinner = findViewById(R.id.SearchableSpinner);
        scrollView = findViewById(R.id.scrollView);
        backImage = findViewById(R.id.IV_back);
        termsText = findViewById(R.id.Tv_termsPolicy);
        analytics = FirebaseAnalytics.getInstance(this);
        String json = null;
        try {

            // The whole asset is read in one read sized by available(); an IOException is only
            // printed, which leaves json null for the parse below.
            InputStream is = getAssets().open("country_list.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();

        }
        // The Type from SignUpCountryListType tells Gson which collection type to build from the
        // JSON.
        Type json_Type = new SignUpCountryListType(this).getType();
        countries = new Gson().fromJson(json, json_Type);

        // With an empty list the spinner gets no adapter, and the user is only told by a toast.
        if (countries.size() == 0) {
            UiUtils.showToast(this.activity, "Country Data Not Found, Please Try Again!");
        } else {
            CountryAdapter countryAdapter = new CountryAdapter(this.activity, countries);
            countrySpinner.setAdapter(countryAdapter);
        }

        try {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The network ISO code, for example "in", is uppercased to "IN" and matched with
            // contains against each country's ISO code.
            String countryCodeValue = telephonyManager.getNetworkCountryIso();
            if (countryCodeValue != null && !countryCodeValue.isEmpty()) {
                // The loop does not stop at the first match, so if several entries contain the
                // code, the last one ends up selected and its code kept. The spinner is given i +
                // 1, one past the list index. Any exception here, such as a missing telephony
                // service, is only logged and leaves countryCode unchanged.
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getIsoCode().contains(countryCodeValue.toUpperCase())) {
                        countrySpinner.setSelectedItem(i + 1);
                        countrySpinner.setSelected(true);
                        countryCode = countries.get(i).getCode();
                        Log.d("SignUpActivity", i + " - getCountriesList: " + countries.get(i).getName());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SignUpActivity", "getCountriesList Exception: " + e.getLocalizedMessage());
        }

        try {
            // Html.fromHtml turns the two anchors into clickable spans, and LinkMovementMethod
            // makes them respond to taps; any failure here is only logged.
            String text = "By signing up, you agree to our " + String.format("<a href=\"%s\">terms</a>", AdManager.termsUrl) + " and " + String.format("<a href=\"%s\">privacy policy</a>", AdManager.privacyPolicyUrl);
            termsText.setText(Html.fromHtml(text));
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
            termsText.setLinkTextColor(getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            Log.e("SignUpActivity", "Exception----------------------: " + e.getLocalizedMessage());
        }

        loginLink.setOnClickListener(view -> {
            startActivity(new Intent(this.activity, LoginActivity.class));
            finish();
        });

        signUpButton.setOnClickListener(view -> {

            UiUtils.hideKeyboard(this);

            // The checks run in order and stop at the first failure, which gets an error and
            // focus. With a two-letter first name and a bad email, only the first-name error
            // shows. Names need at least 3 characters, the password at least 8, and the
            // confirmation must equal the password exactly.
            if (firstNameInput.getText().toString().length() < 3) {
                firstNameInput.setError("Please Enter First Name");
                firstNameInput.requestFocus();
            } else if (lastNameInput.getText().toString().length() < 3) {
                lastNameInput.setError("Please Enter Last Name");
                lastNameInput.requestFocus();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                emailInput.setError("Please Enter Valid Email");
                emailInput.requestFocus();
            } else if (passwordInput.getText().length() < 8) {
                passwordInput.setError("Please Enter Minimum 8 Character");
                passwordInput.requestFocus();
            } else if (confirmPasswordInput.getText().toString().isEmpty()) {
                confirmPasswordInput.setError("Please Enter Password");
                confirmPasswordInput.requestFocus();
            } else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                confirmPasswordInput.setError("Doesn't match password");
                confirmPasswordInput.requestFocus();
            } else if (countryCode == null || countryCode.isEmpty()) {
                UiUtils.showToast(this.activity, "Please Select Country");
            } else {
                progressHelper.showProgress();
                String signUpData = null;
                try {
                    JSONObject createAccountJson = new JSONObject();
                    createAccountJson.put("firstName", firstNameInput.getText().toString());
                    createAccountJson.put("lastName", lastNameInput.getText().toString());
                    createAccountJson.put("email", emailInput.getText().toString());
                    // The referralCode key is left out entirely when the field is empty, rather
                    // than sent blank.
                    String referralCodeValue = referralCodeInput.getText().toString();
                    if (!referralCodeValue.isEmpty()) {
                        createAccountJson.put("referralCode", referralCodeValue);
                    }
                    createAccountJson.put("country", countryCode);
                    createAccountJson.put("password", passwordInput.getText().toString());
                    // deviceId is the Settings.Secure ANDROID_ID of this device, while loginType
                    // and version are fixed values.
                    createAccountJson.put("deviceId", Settings.Secure.getString(this.activity.getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    createAccountJson.put("loginType", "Guest");
                    createAccountJson.put("version", "11.0");

                    // The JSON is serialised to a string and then encrypted. Any exception in this
                    // block is only printed, so signUpData stays null and the request below still
                    // goes out.
                    String passData = createAccountJson.toString();
                    signUpData = CryptoUtil.encrypt("", passData);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each tap builds a fresh Retrofit client on BASE_URL with a Gson converter, and
                // the whole payload travels as the single "data" field.
                Retrofit.Builder builder = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                ApiService apiService = builder.addConverterFactory(converterFactory).build()
                        .create(ApiService.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("data", signUpData);
                // enqueue runs the call asynchronously and hands this activity to SignUpCallback
                // for the result; the progress dialog shown above is not hidden here.
                apiService.signUp(params).enqueue(new SignUpCallback(this));
            }
        });
        backImage.setOnClickListener(v -> {
            startActivity(new Intent(this.activity, LoginActivity.class));
            finish();
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Close the spinner's search field when the touch falls outside it
        Rect rect = new Rect();
        countrySpinner.i.getHitRect(rect);
        // The touch's X and Y, as delivered to the activity, are tested against the hit rectangle
        // of the spinner's i view, and the event still goes on to the default handling afterwards.
        if (!rect.contains((int) event.getX(), (int) event.getY())) {
            countrySpinner.hideEdit();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog is hidden so it does not outlive the activity, whatever state the
        // request is in.
        this.progressHelper.hideProgress();
        // The static field is cleared only if it still refers to this instance's view, so a newer
        // instance that has already replaced it keeps its reference.
        if (scrollView == findViewById(R.id.scrollView)) {
            scrollView = null;
        }
    }
}
