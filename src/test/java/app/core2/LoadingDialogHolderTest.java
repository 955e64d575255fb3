/*
 * Checks LoadingDialogHolder's constructors: built from an activity, payload holds a
 * ProgressDialog that shows until hidden and ignores back presses. Built from other arguments, the
 * fields hold what the constructor was given and the show and hide calls behave to match.
 */
package app.core2;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogHolderTest {
    @Test
    public void progressShowsUntilHiddenAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogHolder holder = new LoadingDialogHolder(activity);
        ProgressDialog dialog = (ProgressDialog) holder.payload;
        holder.showProgress();
        assertTrue(dialog.isShowing());
        // The back press leaves the dialog showing, so the user cannot cancel it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        holder.hideProgress();
        assertFalse(dialog.isShowing());
        // A second hide on a dialog already hidden must not throw.
        holder.hideProgress();
    }

    @Test
    public void constructorsDecideWhatTheFieldsHold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogHolder empty = new LoadingDialogHolder(new android.support.v4.media.a_2());
        // Show and hide on this holder complete without an exception.
        empty.showProgress();
        empty.hideProgress();
        LoadingDialogHolder fromContext = new LoadingDialogHolder((Context) activity);
        // The Context constructor keeps the application context, not the activity itself.
        assertSame(activity.getApplicationContext(), fromContext.owner);
        // This holder's fields are not what showProgress casts to, so it throws
        // ClassCastException.
        assertThrows(ClassCastException.class, fromContext::showProgress);
        // The three-argument constructor puts its first argument in payload and its second in
        // owner.
        LoadingDialogHolder reversed = new LoadingDialogHolder("first", "second", null);
        assertEquals("first", reversed.payload);
        assertEquals("second", reversed.owner);
    }
}
