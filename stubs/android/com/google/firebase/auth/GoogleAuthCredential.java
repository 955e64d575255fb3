// Stand-in for the Firebase Google credential: the Google id token and access token.
package com.google.firebase.auth;

public class GoogleAuthCredential {

    public final String idToken;
    public final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
