package app.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.core2.PreferencesHelper;
import app.core2.SessionManager;
import app.network.RetrofitFactory;

import com.alrozo.btcminingnetwork.activity.MainActivity;
import com.bumptech.glide.Glide;

public class DrawerStateListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * This runs on every call to onDrawerSlide, so the isProfilePicChanged flag limits the image load to one
     * call.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Reload the profile picture once while the flag is set
        if (SessionManager.isProfilePicChanged) {
            // Cleared before loading, so later calls skip the reload until isProfilePicChanged is set
            // again.
            SessionManager.isProfilePicChanged = false;
            // The stored PROFILEPIC path is appended to a fixed base. With no stored value, only
            // the base is loaded.
            Glide.with(activity)
                    .load(new StringBuilder(RetrofitFactory.BASE_URL).append(PreferencesHelper.getStringPref(activity, "PROFILEPIC", ""))
                    .toString())
                    .into(activity.profileImage);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {}

    @Override
    public void onDrawerClosed(View drawerView) {}

    @Override
    public void onDrawerStateChanged(int newState) {}
}
