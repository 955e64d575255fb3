/*
 * Opens the stored url in an app that handles ACTION_VIEW, launched from SplashActivity when the
 * attached view is clicked.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.alrozo.btcminingnetwork.activity.SplashActivity;

public class RedirectClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final String url;

    public RedirectClickListener(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception from parsing the url or starting the activity, such as no app being
            // able to handle it, is caught and logged instead of propagating.
            Log.e("SplashActivity", new StringBuilder("showRedirectDialog Error : ").append(e.getLocalizedMessage()).toString());
        }
    }
}
