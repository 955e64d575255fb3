// Stand-in for a signed-in Google account (the members the app calls). Whoever answers
// the sign-in intent builds one from an email and names; its id token carries the email, so the
// Firebase stand-in can report it.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount implements Parcelable {

    private final String idToken;
    private final String givenName;
    private final String familyName;

    public GoogleSignInAccount(String email, String givenName, String familyName) {
        this.idToken = idTokenFor(email);
        this.givenName = givenName;
        this.familyName = familyName;
    }

    private GoogleSignInAccount(Parcel in) {
        this.idToken = in.readString();
        this.givenName = in.readString();
        this.familyName = in.readString();
    }

    public String getIdToken() {
        return idToken;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * Builds an unsigned token that is only the Base64 of a JSON object with the email, unlike a
     * real Google id token, which is a signed JWT with header, claims and signature.
     */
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
        dest.writeString(idToken);
        dest.writeString(givenName);
        dest.writeString(familyName);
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
