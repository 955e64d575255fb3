// Stand-in for the Google sign-in result: the account (or null) and its status.
package l9;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {

    public final Status c;
    public final GoogleSignInAccount d;

    public b_2(GoogleSignInAccount account, Status status) {
        this.d = account;
        this.c = status;
    }
}
