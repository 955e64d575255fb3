// Stand-in for a signed-in Google account (shrunk members as the app calls them). Whoever answers
// the sign-in intent builds one from an email and names; its id token carries the email, so the
// Firebase stand-in can report it.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount implements Parcelable {

    /** Id token. */
    public final String e;
    /** Given name. */
    public final String m;
    /** Family name. */
    public final String n;

    public GoogleSignInAccount(String email, String givenName, String familyName) {
        this.e = idTokenFor(email);
        this.m = givenName;
        this.n = familyName;
    }

    private GoogleSignInAccount(Parcel in) {
        this.e = in.readString();
        this.m = in.readString();
        this.n = in.readString();
    }

    static String idTokenFor(String email) {
        try {
            String claims = new JSONObject().put("email", email).toString();
            return Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e);
        dest.writeString(m);
        dest.writeString(n);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
