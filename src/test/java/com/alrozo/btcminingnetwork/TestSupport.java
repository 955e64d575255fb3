package com.alrozo.btcminingnetwork;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.core2.PreferencesHelper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tests. The backend stand-in (backend.Backend) is loaded through the system class loader,
 * so all Robolectric sandboxes share one server; reach it through these methods, not directly. */
public final class TestSupport {

    private static Object server;
    private static Application processApp;

    private TestSupport() {
    }

    /** Starts the backend once per JVM and points btc.api.url, btc.price.url, btc.config.url at it;
     * call it before app.network.RetrofitFactory is loaded. */
    public static synchronized void backend() {
        if (server != null) return;
        try {
            Class<?> type;
            try {
                type = Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader());
            } catch (ClassNotFoundException e) {
                type = Class.forName("backend.Backend");
            }
            server = type.getMethod("shared").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the lifecycle-process provider once per Application (Robolectric makes one per test). */
    public static void setUpProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (processApp == app) return;
        processApp = app;
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class,
                "com.alrozo.btcminingnetwork.lifecycle-process");
    }

    /** Registers email (password "secret12", country "IN") unless it exists, signs it in and stores
     * the session as LoginCallback does. Returns the sign-in reply's "data". */
    public static JSONObject signIn(Context context, String email) {
        backend();
        try {
            call("register", "Test", "User", email, "secret12", "IN");
            JSONObject data = new JSONObject((String) call("login", email, password(email))).getJSONObject("data");
            JSONObject detail = data.getJSONObject("detail");
            PreferencesHelper.putStringPref(context, "LOGIN_TYPE", "Guest");
            PreferencesHelper.putStringPref(context, "TOKEN", data.getString("token"));
            for (String[] k : new String[][]{{"U_ID", "_id"}, {"FNAME", "firstName"}, {"LNAME", "lastName"},
                    {"EMAIL", "email"}, {"REFERRALCODE", "referralCode"}, {"PROFILEPIC", "profilePic"}}) {
                PreferencesHelper.putStringPref(context, k[0], detail.getString(k[1]));
            }
            JSONObject country = detail.getJSONObject("country"), value = data.getJSONObject("pointValue");
            PreferencesHelper.putStringPref(context, "COUNTRY", country.getString("name"));
            PreferencesHelper.putStringPref(context, "COUNTRY_URL", country.getString("image"));
            PreferencesHelper.putIntPref(context, "MY_POINT", detail.getInt("point"));
            PreferencesHelper.putIntPref(context, "REFERRAL_POINT", data.getInt("referralPoint"));
            PreferencesHelper.putIntPref(context, "REFEREE_POINT", data.getInt("refereePoint"));
            PreferencesHelper.putIntPref(context, "TOTAL_POINT", value.getInt("totalPoint"));
            PreferencesHelper.putIntPref(context, "TARGET_POINT", value.getInt("targetPoint"));
            PreferencesHelper.putIntPref(context, "MINING_TOTAL_SECOND", data.getInt("miningTotalSecond"));
            PreferencesHelper.putIntPref(context, "MINING_MINUS_SECOND", data.getInt("rewardedTotalSecond"));
            PreferencesHelper.putBooleanPref(context, "ISEMAILVERIFIED", detail.getBoolean("emailVerified"));
            PreferencesHelper.putBooleanPref(context, "ISLOGIN", true);
            return data;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds; while it does not, 10 ms pass on the real
     * clock and 100 ms on the looper's, so replies arrive and delayed posts run. Fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper as waitFor does for ms of real time, so late replies and delayed posts arrive. */
    public static void pause(long ms) {
        long until = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    // ---- the backend's Java API ----

    /** The last email code sent to that user, or null. */
    public static String lastOtp(String email) {
        return (String) call("lastOtp", email);
    }

    public static String password(String email) {
        return (String) call("password", email);
    }

    /** The user's profile as the server holds it: _id, point, referralCode, profilePic, emailVerified, ... */
    public static JSONObject user(String email) {
        String json = (String) call("user", email);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Messages received on the feedback endpoint, as "email: message". */
    @SuppressWarnings("unchecked")
    public static List<String> feedback() {
        return (List<String>) call("feedback");
    }

    /** While on, the server drops every request (the app sees an I/O failure). Turn it off after. */
    public static void offline(boolean on) {
        call("setOffline", on);
    }

    /** While on, every token gets 401 "Unauthorized". Turn it off after. */
    public static void unauthorized(boolean on) {
        call("setUnauthorized", on);
    }

    static Object call(String name, Object... args) {
        backend();
        try {
            for (Method m : server.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(server, args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(name);
    }
}
