/*
 * Closes the refer dialog and opens a plain-text share chooser with an invitation that contains
 * the app's store link, the referral code and the REFEREE_POINT bonus.
 */
package app.fragment;

import android.content.Intent;
import android.view.View;

import app.core2.PreferencesHelper;

public class ShareReferListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ShareReferListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the share activity starts, so it is not still open when
        // the user returns.
        fragment.referDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The package name comes from the running activity, so the link follows whichever package
        // this build is installed under. A missing REFEREE_POINT shows as 0.
        intent.putExtra(Intent.EXTRA_TEXT, "Download this awesome Bitcoin Mining App\n https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName() + " \n And Enter My Refer Code " + fragment.referralCode + " to get " + PreferencesHelper.getIntPref(fragment.getActivity(), "REFEREE_POINT", 0) + " Bonus Points");
        fragment.startActivity(intent);
    }
}
