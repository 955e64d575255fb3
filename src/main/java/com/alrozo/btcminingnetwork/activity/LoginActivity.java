/*
 * Handles sign-in by email and password or by Google. onCreate binds the views, shows a banner ad,
 * and loads the bundled country list to set countryCode from the network country. Email login
 * encrypts a JSON payload and posts it through ApiService.signIn to LoginCallback. Google login
 * builds custom sign-in options and launches a sign-in intent with request code 100.
 * onActivityResult turns the returned extras into a task, exchanges the id token with Firebase
 * Auth, and then calls GoogleLoginRegister, which posts the profile and countryCode to
 * signUpStep2.
 */
package com.alrozo.btcminingnetwork.activity;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.model.CountryModel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.UiUtils;
import app.crypto.CryptoUtil;
import app.listener.CountryListType;
import app.listener.GoogleLoginCallback;
import app.listener.LoginCallback;
import app.network.RetrofitFactory;
import m9.m_2;
import r9.p_2;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    public TextView              signUpText, forgotPassText;
    public TextInputEditText     emailField, passwordField;

    public LinearLayout          googleLoginLayout;

    public Button                loginButton;
    public Activity              activity;
    public FirebaseAnalytics     analytics;
    public LoadingDialogHolder   progressDialog;

    public FirebaseAuth          firebaseAuth;
    public GoogleSignInClient    googleSignInClient;
    /**
     * Replaced by the parsed asset list in onCreate; it is read only while matching the network
     * country.
     */
    public List<CountryModel>    countries = new ArrayList<> ();

    /**
     * Static, so a value found by an earlier instance stays in place if the current lookup finds
     * no match; GoogleLoginRegister turns null into "".
     */
    public static String countryCode;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = LoginActivity.this;

        progressDialog = new LoadingDialogHolder ( this );
        analytics = FirebaseAnalytics.getInstance ( this );

        signUpText = findViewById(R.id.TV_SignUp);
        emailField = findViewById(R.id.TET_EmailId);
        passwordField = findViewById(R.id.TET_pass);
        loginButton = findViewById(R.id.Btn_LogIn);
        forgotPassText = findViewById(R.id.TV_forgotPass);
        googleLoginLayout = findViewById(R.id.LL_GmailLogIn);
        ViewGroup customNativeAd = findViewById(R.id.banner_login);

        AdManager.getInstance(this).showBannerAd(customNativeAd);


        String json = null;
        try {
            InputStream is = getAssets().open( "country_list.json");
            // The buffer is sized from available() and filled with a single read, so the whole
            // asset is expected to arrive in one call. If opening or reading fails, json stays
            // null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // With null json, Gson returns null, and the countries.size() call below then throws; the
        // catch that follows handles it.
        countries = new Gson().fromJson(json, new CountryListType(this).getType());

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The ISO code is lower case, so it is upper-cased before matching against each
            // entry's getIsoCode().
            final String simCountry = tm.getNetworkCountryIso();
            if (simCountry != null && !simCountry.isEmpty()) {
                // The loop does not break, so when several entries match, the last one in the list
                // sets countryCode. For example, "us" becomes "US", and every entry whose iso code
                // contains "US" overwrites the previous match.
                for (int I = 0; I < countries.size(); I++) {
                    if (countries.get(I).getIsoCode().contains(simCountry.toUpperCase())) {
                        countryCode = countries.get(I).getCode();
                        Log.d("LoginActivity", I + " - getCountriesList: " + countries.get(I).getName());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "getCountriesList Exception: "+e.getLocalizedMessage());
        }

        loginButton.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick (View v) {

                UiUtils.hideKeyboard ( activity );
                String emailId = emailField.getText().toString();

                // The email must match the platform email pattern, and the password must have at
                // least 8 characters. Otherwise the first failing field gets an error and focus,
                // and no request is made.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                    emailField.setError("Please Enter Valid Email");
                    emailField.requestFocus();
                }
                else if (passwordField.getText().toString().length() < 8) { // check password valid
                    passwordField.setError("Please Enter Valid Password");
                    passwordField.requestFocus();
                }
                else {
                    progressDialog.showProgress();

                    // Stays null if reading the device state, building the JSON, or encrypting
                    // throws; the request is still sent with that null value.
                    String loginData = null;
                    try {
                        String oneSignalUserId = OneSignal.getDeviceState().getUserId();
                        String deviceId = Settings.Secure.getString ( getContentResolver(), Settings.Secure.ANDROID_ID );
                        Log.d ( "LoginActivity", "login oneSignalUserId : " + oneSignalUserId );

                        final JSONObject jsonObject = new JSONObject ();
                        jsonObject.put ( "email", emailField.getText ().toString () );
                        jsonObject.put ( "password", passwordField.getText ().toString () );
                        // The payload carries the OneSignal user id, a fixed version string, and
                        // the ANDROID_ID, alongside the credentials.
                        jsonObject.put ( "notificationToken", oneSignalUserId );
                        jsonObject.put ( "version", "11.0" );
                        jsonObject.put("deviceId", deviceId);

                        final String passData = jsonObject.toString ();

                        loginData =
                                CryptoUtil.encrypt ("", passData);
                    }
                    catch (Exception e) {
                        e.printStackTrace ();
                    }


                    final Retrofit.Builder retrofitBuilder = RetrofitFactory.newBuilder ( RetrofitFactory.BASE_URL );
                    final GsonConverterFactory converterFactory = GsonConverterFactory.create ();
                    final ApiService apiService = retrofitBuilder.addConverterFactory ( converterFactory )
                            .build ().create ( ApiService.class );
                    final HashMap<String, String> loginRequestBody = new HashMap<> ();
                    loginRequestBody.put ( "data", loginData );

                    // LoginCallback receives this activity and handles the server reply
                    // asynchronously.
                    apiService.signIn ( loginRequestBody )
                            .enqueue ( new LoginCallback ( LoginActivity.this ));
                }
            }
        } );

        forgotPassText.setOnClickListener ( new View.OnClickListener () {
            public void onClick (View view) {
                // Forgot-password opens on top of this screen, so back returns here. Sign-up below
                // finishes this activity instead.
                startActivity(new Intent(activity, ForgotPassActivity.class));

            }

        } );


        signUpText.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                startActivity(new Intent(activity, SignUpActivity.class));
                finish();
            }
        } );



        // --------------  GOOGLE LOGIN  --------------

        firebaseAuth = FirebaseAuth.getInstance ();

        // sign-in options derived from the default ones, requesting an id token and two more scopes
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        // Starts from a copy of the default options' scope set and other settings, so the shared
        // DEFAULT_SIGN_IN object is not modified.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.d);
        boolean serverAuthCodeRequested = defaultOptions.g;
        boolean forceCodeForRefreshToken = defaultOptions.h;
        String serverClientId = defaultOptions.i;
        Account account = defaultOptions.e;
        String hostedDomain = defaultOptions.j;
        Map<Integer, m9.a_2> extensions = GoogleSignInOptions.I(defaultOptions.k);
        String logSessionId = defaultOptions.l;
        p_2.f("");
        // Passes only when the defaults carry no server client id.
        p_2.b(serverClientId == null || serverClientId.equals(""), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.p);
        scopes.add(GoogleSignInOptions.o);
        // When scope s is present, scope r is removed so the two do not appear together.
        if (scopes.contains(GoogleSignInOptions.s)) {
            Scope replacedScope = GoogleSignInOptions.r;
            if (scopes.contains(replacedScope)) {
                scopes.remove(replacedScope);
            }
        }
        // Two scopes were just added, so the set is never empty here and scope q is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.q);
        }
        // Rebuilt from the copied values; the fourth argument is true, matching the id-token
        // request described above.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, "", hostedDomain, extensions, logSessionId);

        googleSignInClient = new GoogleSignInClient(this, gso);

        googleLoginLayout.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                UiUtils.hideKeyboard ( activity );

                
                // The value from d() picks the intent action, with apiOrdinal = apiIndex - 1. For
                // example, 3 gives ordinal 2 and the APPAUTH_SIGN_IN action. A value of 4 gives
                // ordinal 3 and the intent as returned. Any other non-zero value gets the NO_IMPL
                // action.
                int apiIndex = googleSignInClient.d ();
                Context context = googleSignInClient.a;
                int apiOrdinal = apiIndex - 1;
                Intent intent = null;
                if (apiIndex == 0) {
                    throw null;
                    
                } else if (apiOrdinal != 2) {
                    if (apiOrdinal != 3) {
                        GoogleSignInOptions options = googleSignInClient.d;
                        m_2.a.a("getNoImplementationSignInIntent()");
                        intent = m_2.a(context, options);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    } else {
                        intent = m_2.a(context, googleSignInClient.d);
                    }
                } else {
                    GoogleSignInOptions options2 = googleSignInClient.d;
                    m_2.a.a("getFallbackSignInIntent()");
                    intent = m_2.a(context, options2);
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                }

                // Request code 100 must match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(intent, 100);
            }
        } );
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult ( requestCode, resultCode, data );

        Log.d ( "LoginActivity", "onActivityResult requestCode : " + requestCode );

        // Rebuilds a sign-in task from the result intent. Missing data becomes
        // RESULT_INTERNAL_ERROR. A missing account uses the returned status, or
        // RESULT_INTERNAL_ERROR when there is none. A present account becomes RESULT_SUCCESS.
        if (requestCode == 100) {
          Task<GoogleSignInAccount> task;
             GoogleSignInResult signInResultFromIntent;
             if (data == null) {
                 signInResultFromIntent = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
             } else {
                 Status intentStatus = data.getParcelableExtra("googleSignInStatus");
                 GoogleSignInAccount intentAccount = data.getParcelableExtra("googleSignInAccount");
                 if (intentAccount == null) {
                     signInResultFromIntent = new GoogleSignInResult(null, intentStatus == null ? Status.RESULT_INTERNAL_ERROR : intentStatus);
                 } else {
                     signInResultFromIntent = new GoogleSignInResult(intentAccount, Status.RESULT_SUCCESS);
                 }
             }

             GoogleSignInAccount account = signInResultFromIntent.getSignInAccount();
             Status status = signInResultFromIntent.getStatus();
            // A success status alone is not enough; an account must also be present, or the task
            // fails with an ApiException carrying the status.
            if (status.isSuccess() && account != null) {
                task = Tasks.forResult(account);
            } else {
                 Exception exception = new ApiException(status);
                task = Tasks.forException(exception);
            }

            if (task.isSuccessful()) {
                // The dialog stays visible until the Firebase listener hides it, and
                // GoogleLoginRegister then shows it again for the server call.
                progressDialog.showProgress ();
                UiUtils.showToast ( this, "Google sign in successful" );

                try {
                    GoogleSignInAccount googleSignInAccount = task.getResult(
                            ApiException.class );

                    if (googleSignInAccount != null) {
                        Log.d ( "LoginActivity", "googleSignInAccount getFamilyName : " + googleSignInAccount.getFamilyName());
                        Log.d ( "LoginActivity", "googleSignInAccount getGivenName : " + googleSignInAccount.getGivenName());

                        String googleFirstName = googleSignInAccount.getGivenName();
                        String googleLastName  = googleSignInAccount.getFamilyName();

                        // Only the Google id token is passed to Firebase; the second argument, the
                        // access token, is null.
                        GoogleAuthCredential authCredential = new GoogleAuthCredential(googleSignInAccount.getIdToken(), null);
                        firebaseAuth.signInWithCredential(authCredential)
                                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete (@NonNull final Task<AuthResult> task) {
                                        progressDialog.hideProgress ();
                                        if (task.isSuccessful()) {
                                            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                                            Log.d ("LoginActivity", "FirebaseUser getEmail : " + firebaseUser.getEmail() + firebaseUser.getUid());

                                            AdditionalUserInfo additionalUserInfo = task.getResult()
                                                    .getAdditionalUserInfo ();
                                            Log.d ("LoginActivity", "GMailLogin : " + additionalUserInfo.getProviderId());

                                            // The first and last names come from the Google
                                            // account, and the email comes from the Firebase user.
                                            GoogleLoginRegister(googleFirstName, googleLastName, firebaseUser.getEmail());

                                        } else {
                                            // Failure shows the Firebase exception message and
                                            // makes no server call.
                                            UiUtils.showToast(LoginActivity.this, "Authentication Failed :" + task.getException ().getMessage ());
                                        }
                                    }
                                 });
                    }
                } catch (ApiException e) {
                    e.printStackTrace ();
                    Log.e ( "LoginActivity", "onActivityResult ApiException : " + e.getLocalizedMessage());
                }
            } else {
                // Covers a cancelled or failed sign-in; the user sees nothing, and only a log line
                // is written.
                Log.e ( "LoginActivity", "onActivityResult FALSE signInAccountTask : " + task.getException () );
            }
        }
    }


    /**
     * Registers or logs in the Google user on the server. The profile, countryCode, device id, the
     * "Google" login type, the version, and the OneSignal id are encrypted and posted as "data" to
     * signUpStep2, and GoogleLoginCallback handles the reply.
     */
    private void GoogleLoginRegister (String googleFirstName, String googleLastName, String gMailId) {

        UiUtils.hideKeyboard(this);
        progressDialog.showProgress();

        // JSONObject.put drops a key whose value is null, so "" keeps the country field in the
        // payload.
        if (countryCode == null)
            countryCode = "";

        // Stays null if any step in the try block throws, and the request is still sent.
        String signupStep2Data = null;

        try {

            String oneSignalUserId = OneSignal.getDeviceState().getUserId();
            String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("firstName", googleFirstName);
            jsonObject.put("lastName", googleLastName);
            jsonObject.put("email", gMailId);
            jsonObject.put("country", countryCode);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("loginType", "Google");
            jsonObject.put("version", "11.0");
            jsonObject.put("notificationToken", oneSignalUserId);
            String passData = jsonObject.toString();
            Log.d("LoginActivity", " GMailLogin RegisterUser  passdata : " + passData);

            signupStep2Data =
                    CryptoUtil.encrypt ("", passData);
            Log.d("LoginActivity", "RegisterUser decrypt : " + signupStep2Data);
        } catch (Exception e) {
            Log.e("LoginActivity", "GMailLogin RegisterUser: " + e.getLocalizedMessage());
            e.printStackTrace();
        }


        Retrofit.Builder retrofitBuilder = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        ApiService apiService = retrofitBuilder.addConverterFactory(converterFactory)
                .build().create(ApiService.class);
        HashMap<String, String> signUpStep2RequestBody = new HashMap<>();
        signUpStep2RequestBody.put("data", signupStep2Data);

        apiService.signUpStep2(signUpStep2RequestBody)
                .enqueue(new GoogleLoginCallback(this));
    }


    @Override
    public void onBackPressed () {
        // Back shows the exit dialog instead of closing the screen directly.
        UiUtils.showExitDialog ( this );
    }

    @Override
    public void onDestroy () {
        super.onDestroy ();
        // Hides a dialog that may still be showing from a pending email or Google request.
        progressDialog.hideProgress ();
    }
}
