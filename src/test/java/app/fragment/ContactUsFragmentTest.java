/*
 * Opens the contact screen from the main activity's drawer. Checks that an empty message is
 * refused locally, and that a filled one reaches the feedback list TestSupport reports, also when
 * the user leaves before the reply. Each test starts from a fresh launch and reads the signed-in
 * email from the session preferences, because feedback entries are prefixed with it.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.AdManager;
import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;
import com.alrozo.btcminingnetwork.activity.MainActivity;
import com.alrozo.btcminingnetwork.activity.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    private MainActivity activity;
    private ContactUsFragment contact;
    private String email;

    @Before
    public void open() {
        // Cleared so the launch does not reuse an ad manager left over from an earlier test.
        AdManager.instance = null;
        activity = MainActivityTest.launch();
        email = PreferencesHelper.getStringPref(activity, "EMAIL", "");
        activity.selectItem(8);
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContactUsFragment);
        contact = (ContactUsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void emptyMessageIsNotSent() {
        // Counted first so the check below proves no new feedback was stored, whatever earlier
        // tests left.
        int before = TestSupport.feedback().size();
        contact.SendButton.performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("Please Enter Message", ProfileFragmentTest.toast());
        assertEquals(before, TestSupport.feedback().size());
    }

    @Test
    public void feedbackIsSent() {
        assertEquals(email, contact.EmailID.getText().toString());
        assertEquals("Test User", contact.Name.getText().toString());
        // The timestamp makes the text unique, so the contains check cannot match an entry from
        // another run.
        String message = "Hello " + System.nanoTime();
        contact.Message.setText(message);
        contact.SendButton.performClick();
        TestSupport.waitFor(() -> contact.Message.length() == 0);
        assertTrue(TestSupport.feedback().contains(email + ": " + message));
        assertEquals("Thank you for your feedback", ProfileFragmentTest.toast());

        // Sent, then the screen is left before the reply: the message still arrives and the app runs on.
        contact.Message.setText(message + " again");
        contact.SendButton.performClick();
        activity.selectItem(1);
        TestSupport.waitFor(() -> TestSupport.feedback().contains(email + ": " + message + " again"));
        // Leaves time for the late reply's callback to run after the contact screen is gone.
        TestSupport.pause(1000);
        assertEquals("Withdraw", activity.titleView.getText().toString());
    }
}
