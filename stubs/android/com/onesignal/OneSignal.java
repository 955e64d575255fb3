// Stand-in for the OneSignal push SDK (the members the app calls, under their shrunk names): init
// records the app id and gives this install a push user id at once; no notification is sent or
// received.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {

    /** Log level. */
    public static int g;
    /** Visual log level. */
    public static int f;
    /** Notification-opened handler. */
    public static s_2 n;
    /** Whether a consent step is pending; never set here. */
    public static boolean o;

    public static Context context;
    public static String appId;
    private static final DeviceState state = new DeviceState();

    /** Notification-opened handler type. */
    public interface s_2 {
    }

    /** The device state: {@code a} is the push user id. */
    public static class DeviceState {
        public String a;
    }

    /** Init with the app's context. */
    public static void F(Context c) {
        context = c.getApplicationContext();
        if (state.a == null) {
            state.a = UUID.randomUUID().toString();
        }
    }

    /** Sets the app id. */
    public static void X(String id) {
        appId = id;
    }

    /** The device state. */
    public static DeviceState q() {
        return state;
    }

    /** Gives the pending consent. */
    public static void i() {
        o = false;
    }
}
