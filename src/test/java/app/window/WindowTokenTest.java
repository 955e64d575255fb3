/*
 * Checks that WindowToken equality follows the window a view is attached to. A root view and its
 * child in one activity give equal tokens with equal hashes, a view in a second activity's window
 * gives an unequal token, and a token does not equal a plain string.
 */
package app.window;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowTokenTest {
    @Test
    public void tokensAreEqualExactlyForViewsOfOneWindow() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(first);
        View child = new View(first);
        root.addView(child);
        first.setContentView(root);
        View other = new View(second);
        second.setContentView(other);

        WindowToken token = new WindowToken(root);
        assertEquals(token, new WindowToken(child));
        assertEquals(token.hashCode(), new WindowToken(child).hashCode());
        assertNotEquals(token, new WindowToken(other));
        assertNotEquals(token, "window");
    }
}
