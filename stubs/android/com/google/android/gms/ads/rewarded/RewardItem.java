// Stand-in for the AdMob SDK's RewardItem: a type and an amount.
package com.google.android.gms.ads.rewarded;

public class RewardItem {

    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
