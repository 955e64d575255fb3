// Stand-in for Firebase Auth (the members the app calls): signs in at once with any
// Google credential, as the user whose email the credential's id token carries; sign-out clears
// the user.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Signs in with a Google credential. */
    public Task<AuthResult> signInWithCredential(GoogleAuthCredential credential) {
        try {
            String claims = new String(Base64.decode(credential.idToken, Base64.URL_SAFE));
            String email = new JSONObject(claims).getString("email");
            currentUser = new FirebaseUser(Integer.toHexString(email.hashCode()), email);
            return Tasks.forResult(new AuthResult(currentUser, new AdditionalUserInfo("google.com")));
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed", e));
        }
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
