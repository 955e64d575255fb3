// Stand-in for the AdMob SDK's AdRequest (and its Builder): carries nothing; every load takes one.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
