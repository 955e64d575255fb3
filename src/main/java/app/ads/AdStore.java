/*
 * Holds the current activity in a static field, a private preferences file named after the
 * package, and a mutable list of ad items. Each construction overwrites the static activity that
 * AdClickListener launches from. The instance and retries fields are not set here.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class AdStore {

    public static AdStore instance;
    public static Activity activity;
    public static int retries = 0;

    public SharedPreferences prefs;

    public List<AdItem> items = new ArrayList<>();

    public AdStore(Activity currentActivity) {
        activity = currentActivity;
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }


}
