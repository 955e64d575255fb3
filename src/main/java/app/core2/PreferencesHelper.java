/*
 * Reads and writes typed values in one private SharedPreferences file through static helpers that
 * each reopen it by name. The same file name is cleared by SessionManager.logout, so everything
 * stored here is wiped on logout.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class used to hold the prefrence
 */

public class PreferencesHelper {

  /**
   * SessionManager.logout opens and clears this file by repeating the literal, so the two must
   * stay equal.
   */
  static final private String PREF_NAME = "BTCMiningNetwork";

  public static void putStringPref(Context context, String key, String val) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // commit() writes to disk synchronously on the calling thread, and its success result is
    // ignored.
    prefs.edit().putString(key, val).commit();
  }

  public static String getStringPref(Context context, String key, String defaultVal) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Returns defaultVal when the key is absent, and throws ClassCastException if the key holds a
    // value of another type.
    return prefs.getString(key, defaultVal);
  }

  public static void putBooleanPref(Context context, String key, boolean val) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    prefs.edit().putBoolean(key, val).commit();
  }

  public static boolean getBooleanPref(Context context, String key, boolean defaultVal) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return prefs.getBoolean(key, defaultVal);
  }

  public static void putIntPref(Context context, String key, int val) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    prefs.edit().putInt(key, val).commit();
  }

  public static int getIntPref(Context context, String key, int defaultVal) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return prefs.getInt(key, defaultVal);
  }

  public static void putFloatPref(Context context, String key, float val) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    prefs.edit().putFloat(key, val).commit();
  }

  public static float getFloatPref(Context context, String key, float defaultVal) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return prefs.getFloat(key, defaultVal);
  }

}
