package app.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.core2.PreferencesHelper;
import app.core2.SessionManager;

import com.alrozo.btcminingnetwork.activity.MainActivity;
import com.bumptech.glide.Glide;

public class DrawerStateListener implements DrawerLayout.d_2 {
    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * This runs on every call to d, so the isLoggedIn flag limits the image load to one call.
     */
    @Override
    public void d(View drawerView, float slideOffset) {
        // Reload the profile picture once while the flag is set
        if (SessionManager.isLoggedIn) {
            // Cleared before loading, so later calls skip the reload until isLoggedIn is set
            // again.
            SessionManager.isLoggedIn = false;
            // The stored PROFILEPIC path is appended to a fixed base. With no stored value, only
            // the base is loaded.
            Glide.with(activity)
                    .load(android.support.v4.media.d_2.f("http://203.0.113.10:8080/").append(PreferencesHelper.getStringPref(activity, "PROFILEPIC", ""))
                    .toString())
                    .into(activity.profileImage);
        }
    }

    @Override
    public void a(View drawerView) {}

    @Override
    public void b(View drawerView) {}

    @Override
    public void c(int newState) {}
}
