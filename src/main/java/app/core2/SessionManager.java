/*
 * Keeps process-wide session flags in static fields and provides two session helpers. logout ends
 * the Google and Firebase sign-in, wipes stored preferences and returns to the login screen.
 * parseEncryptedResponse turns a raw response body into a JSONObject by decrypting its "data"
 * field.
 */
package app.core2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.crypto.CryptoUtil;

import com.alrozo.btcminingnetwork.activity.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    /**
     * Static fields are shared by every activity and are lost when the process dies; logout resets
     * isMiningRunning.
     */
    public static boolean isMiningRunning;
    public static boolean isJustLoggedIn;
    public static boolean isProfilePicChanged, hideRewardedButton;

    public static void logout(Activity activity) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_SIGN_IN;
        Objects.requireNonNull(gso, "null reference");

        GoogleSignInClient mGoogleSignInClient = new GoogleSignInClient(activity, gso);
        // Sign-out is asynchronous, so this listener runs after the rest of logout has already
        // cleared preferences and closed the activities.
        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // firebaseAuth.signOut() is called whether or not the Google sign-out succeeded.
                firebaseAuth.signOut();
            }
        });  ///google

        SharedPreferences sharedPref = activity.getSharedPreferences(
                "BTCMiningNetwork", Context.MODE_PRIVATE);
        // Removes every key in the file used by PreferencesHelper, not only session keys.
        sharedPref.edit().clear().commit();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Closes this activity and those below it in the task, so back cannot return to a
        // signed-in screen.
        activity.finishAffinity();
        if (isMiningRunning) {
            isMiningRunning = false;
        }
    }

    /**
     * Returns null on any failure: input that is not JSON, no "data" key (getString in the log
     * call throws), a decryption error, or decrypted text that is not JSON.
     */
    public static JSONObject parseEncryptedResponse(String str) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            Log.d("Const",
                    "strToJsonObj onResponse: "
                            + jsonObject.getString("data"));
            try {
                String decrypted = CryptoUtil.decrypt("YOUR_DECRYPTION_KEY",
                        jsonObject.getString("data"));
                Log.d("Const", "strToJsonObj Dycrip onResponse: " + decrypted);
                jsonObject = new JSONObject(decrypted);
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject = null;
            }
        } catch (JSONException e) {
            Log.e("Const", "strToJsonObj JSONException: "
                    + e.getLocalizedMessage());
            jsonObject = null;
        }
        return jsonObject;
    }
}
