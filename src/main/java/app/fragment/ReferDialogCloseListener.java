/*
 * Dismisses the fragment's current refer dialog, which must already have been created by the refer
 * button.
 */
package app.fragment;

import android.view.View;

public class ReferDialogCloseListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ReferDialogCloseListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.referDialog.dismiss();
    }
}
