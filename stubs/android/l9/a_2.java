// Stand-in for the Google sign-in client (shrunk members as the app calls them): the sign-in
// service counts as present, and sign-out completes at once.
package l9;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {

    public final Context a;
    public final GoogleSignInOptions d;

    public a_2(Context context, GoogleSignInOptions options) {
        this.a = context;
        this.d = options;
    }

    /** Which sign-in implementation runs: 4, the sign-in service itself. */
    public int d() {
        return 4;
    }

    /** Signs out. */
    public Task<Void> c() {
        return Tasks.forResult(null);
    }
}
