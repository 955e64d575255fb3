/*
 * Handles the retry action for MainActivity's retry dialog. With a network, it closes the showing
 * dialog and reloads the item at selectedIndex; without one, it makes sure the dialog is showing.
 */
package app.listener;

import android.view.View;

import app.core2.UiUtils;

import com.alrozo.btcminingnetwork.activity.MainActivity;

public class MainNetworkClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainNetworkClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.isNetworkAvailable(mainActivity)) {
            if (MainActivity.retryDialog != null && MainActivity.retryDialog.isShowing()) {
                MainActivity.retryDialog.dismiss();
                // selectedIndex holds the position CountryItemClickListener stored before it
                // showed the retry dialog.
                mainActivity.selectItem(mainActivity.selectedIndex);
            }
        } else {
            if (MainActivity.retryDialog != null && MainActivity.retryDialog.isShowing()) {
                MainActivity.retryDialog.dismiss();
            }
            // After the dismiss above, the dialog is shown again, so a dialog that was already
            // open is re-presented; a null dialog is left untouched.
            if (MainActivity.retryDialog != null && !MainActivity.retryDialog.isShowing()) {
                MainActivity.retryDialog.show();
            }
        }
    }
}
