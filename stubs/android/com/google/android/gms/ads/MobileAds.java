// Stand-in for the AdMob SDK's MobileAds: here it only holds the switches a test uses to make the
// next AdMob load or show fail, or the next full-screen ad close before its reward, and the way
// every stand-in full-screen ad shows (callbacks posted on the main looper).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public class MobileAds {

    public static boolean failNextLoad;
    public static boolean failNextShow;
    public static boolean closeNextEarly;

    /** Posts a load result: success runs onLoaded, a failure (when switched on) runs onFailed. */
    public static void load(final Runnable onLoaded, final Runnable onFailed) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(fail ? onFailed : onLoaded);
    }

    /** Shows a full-screen ad: shown, then the reward where there is one, then dismissed. */
    public static void show(final FullScreenContentCallback callback, final OnUserEarnedRewardListener reward) {
        final boolean fail = failNextShow;
        final boolean early = closeNextEarly;
        failNextShow = false;
        closeNextEarly = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("show failed"));
                    return;
                }
                if (callback != null) callback.onAdShowedFullScreenContent();
                if (reward != null && !early) reward.onUserEarnedReward(new RewardItem("coins", 1));
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
