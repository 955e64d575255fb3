// Stand-in for the Firebase sign-in result: the user and the sign-in's extra info.
package com.google.firebase.auth;

public class AuthResult {

    public final FirebaseUser user;
    public final AdditionalUserInfo info;

    public AuthResult(FirebaseUser user, AdditionalUserInfo info) {
        this.user = user;
        this.info = info;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return info;
    }
}
