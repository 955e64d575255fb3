/*
 * Exercises DelegatingHandler, which forwards each callback to the target it was built with: an
 * image-pick result to a ProfileFragment, a cursor to a map, and the remaining calls to other
 * targets. The first test covers how a picked result becomes profileImageFile, including the
 * fallback to the Uri's own path when the content provider offers no file path column. The second
 * test checks the remaining delegations one target at a time.
 */
package app.fragment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import com.alrozo.btcminingnetwork.helper.CircleImageView;
import com.my.target.q0_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DelegatingHandlerTest {
    @Test
    public void pickedImageBecomesTheProfileImageFile() {
        // the activity is only created, so the fragment is attached but builds no screen
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        ProfileFragment fragment = new ProfileFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "profile").commitNow();
        // With no view built, the image view is supplied by hand so the result handling has one to
        // use.
        fragment.profileImage = new CircleImageView(activity, null);
        DelegatingHandler handler = new DelegatingHandler(fragment);

        handler.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        assertNull(fragment.profileImageFile);
        // A code that is neither RESULT_OK nor RESULT_CANCELED; its toast is read only after the
        // main looper has been idled.
        handler.onActivityResult(new ActivityResult(64, null));
        ShadowLooper.idleMainLooper();
        assertEquals("Not Selected", ShadowToast.getTextOfLatestToast());
        // A file Uri's path is taken as it is.
        Intent data = new Intent().setData(Uri.fromFile(new java.io.File("/sdcard/pic.png")));
        handler.onActivityResult(new ActivityResult(Activity.RESULT_OK, data));
        assertEquals("/sdcard/pic.png", fragment.profileImageFile.getPath());

        // A provider without the file path column: the Uri's own path is kept.
        Robolectric.setupContentProvider(NoPathProvider.class, "test.pics");
        handler.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.pics/pic/7"))));
        assertEquals("/pic/7", fragment.profileImageFile.getPath());
    }

    /** Answers every query with a display name only. */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The single column ignores the requested projection, so a lookup of the file path
            // column finds none.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"pic.png"});
            return cursor;
        }

        /**
         * Returning true reports a successful setup; the insert, delete, update and type methods
         * are not used by the test and return neutral values.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void otherCallbacksDelegateToTheTarget() {
        // Rows sharing an id are merged: the two numbers for id 1 end up as two entries under key
        // 1, and the handler returns null as its function result.
        Map<Long, Set<s6.u_2.c_2>> contacts = new HashMap<>();
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "name", "number"});
        cursor.addRow(new Object[]{1L, "Ann", "111"});
        cursor.addRow(new Object[]{1L, "Ann", "222"});
        cursor.addRow(new Object[]{2L, "Bob", "333"});
        assertNull(new DelegatingHandler(contacts).apply(cursor));
        assertEquals(2, contacts.get(1L).size());
        assertEquals("333", contacts.get(2L).iterator().next().number);

        q0_2 action = new q0_2();
        new DelegatingHandler(action).a();
        assertEquals(1, action.runs);
        // The handler passes the time straight to the target's f, so 10 doubled gives 20.
        assertEquals(20L, new DelegatingHandler(new b7.p_2() {
            @Override
            public long f(long timeUs) {
                return timeUs * 2;
            }
        }).timeUsToTargetTime(10L));

        // a listener is kept in d only while the provider is still the placeholder
        nc.a_2 listener = new nc.a_2() { };
        nc.c_2 placeholder = new nc.c_2();
        kc.a_2 deferred = new kc.a_2(placeholder);
        new DelegatingHandler(deferred).b(listener);
        assertTrue(deferred.d.contains(listener));
        assertTrue(placeholder.listeners.contains(listener));
        nc.a_2[] given = new nc.a_2[1];
        // A lambda provider is not the placeholder, so the listener is handed over directly and
        // nothing is kept.
        kc.a_2 ready = new kc.a_2(l -> given[0] = l);
        new DelegatingHandler(ready).b(listener);
        assertTrue(ready.d.isEmpty());
        assertSame(listener, given[0]);
    }
}
