/*
 * Closes the change-password dialog held by ProfileFragment, which must already have been created
 * by the change-password tap.
 */
package app.fragment;

import android.view.View;

public class ChangePassDialogCloseListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ChangePassDialogCloseListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.changePassDialog.dismiss();
    }
}
