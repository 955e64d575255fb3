// Stand-in for the AppLovin SDK: here it only holds the switches a test uses to make the next MAX
// load or show fail, or the next rewarded ad close before its reward, and posts the stand-ins'
// callbacks on the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public static boolean failNextLoad;
    public static boolean failNextShow;
    public static boolean closeNextEarly;

    public static boolean takeLoadFailure() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
