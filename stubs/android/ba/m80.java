// Stand-in for the AdMob SDK's internal logger (shrunk): e(message, error) logs an error.
package ba;

import android.util.Log;

public class m80 {

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
