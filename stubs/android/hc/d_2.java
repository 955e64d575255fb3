// Stand-in for the Firebase sign-in result: the user and the sign-in's extra info.
package hc;

import ic.c0_2;

public class d_2 {

    public final q user;
    public final c0_2 info;

    public d_2(q user, c0_2 info) {
        this.user = user;
        this.info = info;
    }

    /** The sign-in's extra info. */
    public c0_2 p() {
        return info;
    }
}
