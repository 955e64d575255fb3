// Stand-in for the OneSignal push SDK: initWithContext, setAppId, getDeviceState and the
// OSNotificationOpenedHandler type under their public names, the fields and call the app sets
// (g, f, n, o, i) under their shrunk names. Init records the app's context and gives this install
// a push user id at once; no notification is sent or received.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {

    /** Log level. */
    public static int g;
    /** Visual log level. */
    public static int f;
    /** Notification-opened handler. */
    public static OSNotificationOpenedHandler n;
    /** Whether a consent step is pending; never set here. */
    public static boolean o;

    public static Context context;
    public static String appId;
    private static final OSDeviceState state = new OSDeviceState();

    public interface OSNotificationOpenedHandler {
    }

    public static void initWithContext(Context c) {
        context = c.getApplicationContext();
        if (state.userId == null) {
            state.userId = UUID.randomUUID().toString();
        }
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static OSDeviceState getDeviceState() {
        return state;
    }

    /** Gives the pending consent. */
    public static void i() {
        o = false;
    }
}
