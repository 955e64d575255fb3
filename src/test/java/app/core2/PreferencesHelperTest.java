/*
 * Writes one value of each supported type through PreferencesHelper and reads each back with its
 * typed getter. It also checks that the values land in the app's private named preferences file,
 * that a missing key yields the given default, and that reading a key with the wrong type fails.
 */
package app.core2;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {
    @Test
    public void valuesAreStoredInTheSessionFileByType() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHelper.putStringPref(context, "s", "v");
        PreferencesHelper.putBooleanPref(context, "b", true);
        PreferencesHelper.putIntPref(context, "i", 4);
        PreferencesHelper.putFloatPref(context, "f", 1.5f);
        assertEquals("v", PreferencesHelper.getStringPref(context, "s", null));
        assertTrue(PreferencesHelper.getBooleanPref(context, "b", false));
        assertEquals(4, PreferencesHelper.getIntPref(context, "i", 0));
        assertEquals(1.5f, PreferencesHelper.getFloatPref(context, "f", 0f), 0f);
        // No value is stored under this key, so the default 7 comes back.
        assertEquals(7, PreferencesHelper.getIntPref(context, "absent", 7));
        assertEquals("v", context.getSharedPreferences("BTCMiningNetwork", Context.MODE_PRIVATE).getString("s", null));
        assertThrows(ClassCastException.class, () -> PreferencesHelper.getIntPref(context, "s", 0));
    }
}
