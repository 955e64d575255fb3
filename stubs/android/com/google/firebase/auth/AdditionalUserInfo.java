// Stand-in for the Firebase sign-in's extra info: the provider id.
package com.google.firebase.auth;

public class AdditionalUserInfo {

    private final String providerId;

    public AdditionalUserInfo(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }
}
