/*
 * Wraps one stored object for several callback interfaces, and each method casts target to the
 * single type that method needs. onActivityResult treats it as a ProfileFragment and records the
 * image picked in the profile screen. apply treats it as a map from long keys to sets and fills
 * that map from a cursor. The other methods pass their calls on to the target. An instance can
 * serve only the methods whose cast matches the object it was built with.
 */
package app.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.my.target.p0_2;
import com.my.target.q0_2;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DelegatingHandler implements ActivityResultCallback<ActivityResult>, s6.u_2.b_2, b7.a_2.d_2, nc.b_2, p0_2.a_2 {
    /** The wrapped object. */
    public final Object target;

    /**
     * Wraps the object that each callback below delegates to.
     *
     * @param delegate The delegate to wrap.
     */
    public DelegatingHandler(Object delegate) {
        this.target = delegate;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ProfileFragment profileFragment = (ProfileFragment) target;
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            // The returned URI is shown at once and then resolved to a file path, which the
            // profile upload reads from profileImageFile.
            Uri uri = result.getData().getData();
            profileFragment.profileImage.setImageURI(uri);
            Cursor cursor = profileFragment.getActivity().getContentResolver()
                    .query(uri, null, null, null, null);

            String realPath;
            // When there is no cursor, no DATA column or a null value in it, the URI's own path is
            // used as the file path.
            if (cursor == null) {
                realPath = uri.getPath();
            }
            else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = idx < 0 ? null : cursor.getString(idx);
                realPath = path == null ? uri.getPath() : path;
                // Only the first row is read, and the cursor is closed before the File is built.
                cursor.close();
            }

            profileFragment.profileImageFile = new File(realPath);

        } else if (resultCode == 64) {
            Toast.makeText(profileFragment.getActivity(), "Not Selected", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Object apply(Object o) {
        Map<Long, Set<s6.u_2.c_2>> contacts = (Map<Long, Set<s6.u_2.c_2>>) target;
        Cursor cursor = (Cursor) o;
        // For each row, column 0 is the key, and columns 1 and 2 become the first and second
        // constructor arguments. Rows sharing a key are added to the same set, which is created on
        // first use.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String number = cursor.getString(2);
            String name = cursor.getString(1);
            Set<s6.u_2.c_2> contactSet = contacts.get(id);
            if (contactSet == null) {
                contactSet = new HashSet<>();
                contacts.put(id, contactSet);
            }
            contactSet.add(new s6.u_2.c_2(name, number, null));
        }
        // All results go into the target map, so the return value is always null.
        return null;
    }

    @Override
    public void a() {
        ((q0_2) target).a();
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((b7.p_2) target).f(timeUs);
    }

    @Override
    public void b(nc.a_2 listener) {
        kc.a_2 deferred = (kc.a_2) target;
        // Under the target's lock, both branches hand the listener to c.b. Only when c is an
        // nc.c_2 is the listener also added to d first.
        synchronized (deferred) {
            if (deferred.c instanceof nc.c_2) {
                deferred.d.add(listener);
                deferred.c.b(listener);
            } else {
                deferred.c.b(listener);
            }
        }
    }
}
