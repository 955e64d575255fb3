/*
 * Opens the profile screen (drawer item 6) on a freshly launched activity. It checks the fields,
 * the email-verification link, the password dialog's local checks and server reply, image picking
 * and upload, and the refer dialog's copy and share actions. select reopens the screen and waits
 * for a new fragment instance, so tests can change stored preferences and see them applied. toast
 * reads the custom toast layout and is shared with the contact screen's test, and two flows leave
 * the screen before the server replies.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;
import com.alrozo.btcminingnetwork.activity.MainActivity;
import com.alrozo.btcminingnetwork.activity.MainActivityTest;
import com.alrozo.btcminingnetwork.activity.OtpActivity;
import com.github.drjacky.imagepicker.ImagePickerActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// Native graphics: a picked file is decoded through ImageDecoder's file-descriptor path.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private MainActivity activity;
    private ProfileFragment profile;
    private String email;

    @Before
    public void open() {
        // Reset so this launch builds without an ad manager carried over from a previous test.
        AdManager.instance = null;
        activity = MainActivityTest.launch();
        // The signed-in email is the key for reading the server's user record and password through
        // TestSupport.
        email = PreferencesHelper.getStringPref(activity, "EMAIL", "");
        profile = select();
    }

    private ProfileFragment select() {
        activity.selectItem(6);
        // Comparing with the current field makes both the first call and later reopenings wait for
        // a fragment that was not there before.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProfileFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != profile);
        // Forgets activities started while opening, so getNextStartedActivity later returns only
        // those the test triggers.
        shadowOf(activity).clearNextStartedActivities();
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void passwordAndPictureRepliesAfterLeavingTheScreen() throws Exception {
        profile.changePassView.performClick();
        Dialog dialog = profile.changePassDialog;
        ((EditText) dialog.findViewById(R.id.ET_OldPass)).setText(TestSupport.password(email));
        ((EditText) dialog.findViewById(R.id.ET_NewPass)).setText("newpass77");
        ((EditText) dialog.findViewById(R.id.ET_ConfirmPass)).setText("newpass77");
        // The dialog holds the password the server has now, so the change is accepted.
        dialog.findViewById(R.id.Btn_Change).performClick();
        // Leaves for Withdraw before the reply; the wait below checks the server side, and the
        // pause lets the late callback run on a screen that is gone.
        activity.selectItem(1);
        TestSupport.waitFor(() -> "newpass77".equals(TestSupport.password(email)));
        TestSupport.pause(1000);

        profile = select();
        // Set directly instead of through the picker; the 8 by 8 PNG written next exists only to
        // be uploaded.
        profile.profileImageFile = new File(activity.getCacheDir(), "left.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", profile.profileImageFile);
        profile.updateButton.performClick();
        activity.selectItem(1);
        TestSupport.waitFor(() -> TestSupport.user(email).optString("profilePic").startsWith("uploads/"));
        TestSupport.pause(1000);
        assertEquals("Withdraw", activity.titleView.getText().toString());
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts read here carry a custom layout, so the text comes from its text_toast view.
        return ((TextView) toast.getView().findViewById(R.id.text_toast)).getText().toString();
    }

    @Test
    public void fieldsVerifyEmailLinkAndVerifiedMark() {
        assertEquals("Test", profile.firstNameField.getText().toString());
        assertEquals("User", profile.lastNameField.getText().toString());
        assertEquals(email, profile.emailField.getText().toString());
        // The stored country is compared, with - as the fallback when none is stored.
        assertEquals(PreferencesHelper.getStringPref(activity, "COUNTRY", "-"), profile.countryField.getText().toString());
        assertEquals(View.VISIBLE, profile.verifyEmailView.getVisibility());
        profile.verifyEmailView.performClick();
        assertEquals(OtpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the email is marked verified, a fresh fragment must hide the link.
        PreferencesHelper.putBooleanPref(activity, "ISEMAILVERIFIED", true);
        profile = select();
        assertEquals(View.GONE, profile.verifyEmailView.getVisibility());
    }

    @Test
    public void pickedImageIsUploaded() throws Exception {
        profile.updateButton.performClick();
        // Without a picked file, the upload is refused locally.
        assertEquals("Please Select Profile Image!", toast());

        profile.profileImage.performClick();
        // Tapping the image view launches the picker for a result; its intent is kept so the
        // result can be delivered back to it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File image = new File(activity.getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        // Delivering the result sets profileImageFile and shows the decoded picture, which needs
        // the native graphics mode.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(image, profile.profileImageFile);
        assertTrue(profile.profileImage.getDrawable() != null);

        profile.updateButton.performClick();
        // The stored picture path is awaited, then compared with the server's record for this
        // email.
        TestSupport.waitFor(() -> PreferencesHelper.getStringPref(activity, "PROFILEPIC", "").startsWith("uploads/"));
        assertEquals(TestSupport.user(email).getString("profilePic"), PreferencesHelper.getStringPref(activity, "PROFILEPIC", ""));
        assertEquals("Profile picture updated", toast());

        // The drawer opened afterwards loads the new picture.
        activity.profileImage.setImageDrawable(null);
        // The drawer image was cleared first, so a drawable here means opening the drawer loaded
        // the picture again.
        activity.drawerLayout.openDrawer(activity.drawerContainer, false);
        TestSupport.waitFor(() -> activity.profileImage.getDrawable() != null);
    }

    @Test
    public void changePasswordChecksThenChanges() {
        profile.changePassView.performClick();
        Dialog dialog = profile.changePassDialog;
        assertTrue(dialog.isShowing());
        EditText old = dialog.findViewById(R.id.ET_OldPass);
        EditText next = dialog.findViewById(R.id.ET_NewPass);
        EditText confirm = dialog.findViewById(R.id.ET_ConfirmPass);
        View change = dialog.findViewById(R.id.Btn_Change);

        // Each click reports the first rule still broken, in this order: an empty current
        // password, a new password under 8 characters, a short confirmation, then a mismatch.
        change.performClick();
        assertEquals("Please Enter Correct Password", old.getError().toString());
        old.setText("wrongpass");
        next.setText("short");
        change.performClick();
        assertEquals("Please Enter Minimum 8 Character", next.getError().toString());
        next.setText("newpass99");
        confirm.setText("short");
        change.performClick();
        assertEquals("Please Enter Minimum 8 Character", confirm.getError().toString());
        confirm.setText("newpass98");
        change.performClick();
        assertEquals("Doesn't match password", confirm.getError().toString());

        // The server checks the current password; the dialog stays open on its refusal.
        confirm.setText("newpass99");
        // Every local check passes now, so the request reaches the server, which refuses the wrong
        // current password.
        change.performClick();
        // The null check is needed because toast() would fail if no toast had been shown yet.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "Current password is wrong".equals(toast()));
        assertTrue(dialog.isShowing());

        old.setText(TestSupport.password(email));
        change.performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("Password changed", toast());
        assertEquals("newpass99", TestSupport.password(email));
    }

    @Test
    public void referDialogCopiesAndSharesTheCode() {
        String code = PreferencesHelper.getStringPref(activity, "REFERRALCODE", "");
        profile.referButton.performClick();
        Dialog dialog = profile.referDialog;
        assertTrue(dialog.isShowing());
        // The expected subtitle is rebuilt from the refer_text string and the two stored point
        // values.
        assertEquals(activity.getString(R.string.refer_text) + " " + PreferencesHelper.getIntPref(activity, "REFERRAL_POINT", 0)
                        + " and your friend earns a free " + PreferencesHelper.getIntPref(activity, "REFEREE_POINT", 0) + " Points",
                ((TextView) dialog.findViewById(R.id.TV_subTitle)).getText().toString());
        assertEquals(code, ((TextView) dialog.findViewById(R.id.TV_referCode)).getText().toString());

        dialog.findViewById(R.id.LL_referCodeCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", toast());

        dialog.findViewById(R.id.LL_ShareNowRefer).performClick();
        // Sharing closes the dialog and starts an ACTION_SEND intent whose text carries the code.
        assertFalse(dialog.isShowing());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Enter My Refer Code " + code + " to get "));
    }
}
