// Stand-in for Firebase Auth (shrunk members as the app calls them): signs in at once with any
// Google credential, as the user whose email the credential's id token carries; sign-out clears
// the user.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import hc.d_2;
import hc.q;
import hc.s_2;
import ic.c0_2;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    /** The signed-in user, or null. */
    public q f;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Signs in with a Google credential. */
    public Task<d_2> a(s_2 credential) {
        try {
            String claims = new String(Base64.decode(credential.idToken, Base64.URL_SAFE));
            String email = new JSONObject(claims).getString("email");
            f = new q(Integer.toHexString(email.hashCode()), email);
            return Tasks.forResult(new d_2(f, new c0_2("google.com")));
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed", e));
        }
    }

    /** Signs out. */
    public void b() {
        f = null;
    }
}
