// Stand-in for the Firebase user: email and uid.
package com.google.firebase.auth;

public class FirebaseUser {

    public final String uid;
    public final String email;

    public FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }
}
