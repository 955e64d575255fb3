/*
 * Walks the intro with nextButton alone and checks the pager index after each press. IS_FIRST_OPEN
 * is asserted false before the final press and true after it, so that press is what stores it,
 * while it also opens LoginActivity and finishes the intro.
 */
package com.alrozo.btcminingnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro: four pages, Next moves on, the last one's "Get started" opens Login. */
@RunWith(RobolectricTestRunner.class)
public class WcActivityTest {

    @Test
    public void introWalkedToLoginStoresFirstOpen() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        WcActivity intro = Robolectric.buildActivity(WcActivity.class).setup().get();
        assertEquals(4, intro.pagerAdapter.getCount());
        assertEquals("Next", intro.nextButton.getText().toString());

        // The pager starts at index 0, so three presses on the four pages reach index 3, the last
        // page, where the label turns into Get started.
        for (int page = 1; page <= 3; page++) {
            intro.nextButton.performClick();
            TestSupport.waitFor(() -> true);
            assertEquals(page, intro.pager.getCurrentItem());
        }
        assertEquals("Get started", intro.nextButton.getText().toString());
        assertFalse(PreferencesHelper.getBooleanPref(intro, "IS_FIRST_OPEN", false));

        intro.nextButton.performClick();
        assertTrue(PreferencesHelper.getBooleanPref(intro, "IS_FIRST_OPEN", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
