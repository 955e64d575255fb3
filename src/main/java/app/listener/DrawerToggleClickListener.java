/*
 * Opens MainActivity's drawer from the start edge when the attached view is clicked; it holds only
 * the activity passed to its constructor.
 */
package app.listener;

import android.view.Gravity;
import android.view.View;

import com.alrozo.btcminingnetwork.activity.MainActivity;

public class DrawerToggleClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public DrawerToggleClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.drawerLayout.openDrawer(Gravity.START);
    }
}
