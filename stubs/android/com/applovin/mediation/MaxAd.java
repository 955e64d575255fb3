// Stand-in for AppLovin MAX's MaxAd: the ad unit it came from.
package com.applovin.mediation;

public class MaxAd {

    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
