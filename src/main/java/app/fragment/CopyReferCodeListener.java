/*
 * Copies the fragment's referral code to the system clipboard as plain text labelled "Refer Code"
 * and confirms this with a toast.
 */
package app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.core2.UiUtils;

public class CopyReferCodeListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public CopyReferCodeListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is used directly, so the click has to arrive while the fragment is still
        // attached.
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Refer Code", fragment.referralCode);
        clipboard.setPrimaryClip(clip);
        UiUtils.showToast(fragment.getActivity(), "Text Copied");
    }
}
