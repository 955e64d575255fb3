/*
 * Saves NOTEDIALOG_DISMISS as true in preferences and then dismisses MainActivity's disclaimer
 * dialog, so the flag is written before the dialog closes.
 */
package app.listener;

import android.view.View;

import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.activity.MainActivity;

public class NoteDismissClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public NoteDismissClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        PreferencesHelper.putBooleanPref(mainActivity, "NOTEDIALOG_DISMISS", true);
        mainActivity.disclaimerDialog.dismiss();
    }
}
