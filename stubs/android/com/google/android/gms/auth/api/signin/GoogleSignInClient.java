// Stand-in for the Google sign-in client: signOut() under its public name, and the shrunk
// internals the app reads (a, the context; d, the options; d(), which sign-in implementation
// runs) under theirs. The sign-in service counts as present, and sign-out completes at once.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public final Context a;
    public final GoogleSignInOptions d;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.a = context;
        this.d = options;
    }

    /** Which sign-in implementation runs: 4, the sign-in service itself. */
    public int d() {
        return 4;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
