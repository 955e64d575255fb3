// Stand-in for Google sign-in options (DEFAULT_SIGN_IN under its public name, the internals the
// app reads under their shrunk names): the requested scopes, account, id-token request and server
// client id; nothing is sent anywhere.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {

    /** Scopes: profile, email, openid, and a pair where s supersedes r (LoginActivity drops r when s is asked). */
    public static final Scope o = new Scope("profile");
    public static final Scope p = new Scope("email");
    public static final Scope q = new Scope("openid");
    public static final Scope r = new Scope("narrow");
    public static final Scope s = new Scope("wide");

    /** The default sign-in options (openid and profile). */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN;

    static {
        ArrayList<Scope> defaults = new ArrayList<>();
        defaults.add(q);
        defaults.add(o);
        DEFAULT_SIGN_IN = new GoogleSignInOptions(3, defaults, null, false, false, false, null, null,
                new HashMap<>(), null);
    }

    public final int version;
    public final ArrayList<Scope> d;
    public final Account e;
    public final boolean idTokenRequested;
    public final boolean g;
    public final boolean h;
    public final String i;
    public final String j;
    public final ArrayList<m9.a_2> k;
    public final String l;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                               String serverClientId, String hostedDomain, Map<Integer, m9.a_2> extensions,
                               String logSessionId) {
        this.version = version;
        this.d = scopes;
        this.e = account;
        this.idTokenRequested = idTokenRequested;
        this.g = serverAuthCodeRequested;
        this.h = forceCodeForRefreshToken;
        this.i = serverClientId;
        this.j = hostedDomain;
        this.k = new ArrayList<>(extensions.values());
        this.l = logSessionId;
    }

    /** The extensions keyed by their type. */
    public static Map<Integer, m9.a_2> I(List<m9.a_2> extensions) {
        HashMap<Integer, m9.a_2> map = new HashMap<>();
        if (extensions != null) {
            for (m9.a_2 extension : extensions) {
                map.put(extension.type, extension);
            }
        }
        return map;
    }
}
