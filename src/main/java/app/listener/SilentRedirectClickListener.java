/*
 * Opens the stored url with an ACTION_VIEW intent from SplashActivity when the attached view is
 * clicked, ignoring the case where no app can handle it.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alrozo.btcminingnetwork.activity.SplashActivity;

public class SilentRedirectClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final String url;

    public SilentRedirectClickListener(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Only ActivityNotFoundException is caught here, unlike RedirectClickListener, which
            // catches every Exception; any other exception thrown in this block propagates out of
            // onClick.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Abaikan jika tidak ada aplikasi yang dapat menerima intent
        }
    }
}
