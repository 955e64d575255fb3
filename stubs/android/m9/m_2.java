// Stand-in for the Google sign-in intent helper (shrunk members as the app calls them): the
// sign-in intent carries the options' scopes; whoever runs the app answers it with an account in
// the "googleSignInAccount" extra, as the sign-in screen would.
package m9;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class m_2 {

    public static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** The call logger. */
    public static final CallLog a = new CallLog();

    public static class CallLog {
        public void a(String method) {
            Log.d("GoogleSignIn", method);
        }
    }

    /** The sign-in intent for these options. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.d) {
            scopes.add(scope.getScopeUri());
        }
        return new Intent(ACTION).setPackage(context.getPackageName()).putStringArrayListExtra("scopes", scopes);
    }
}
