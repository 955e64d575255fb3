// Stand-in for the Firebase user (shrunk members as the app calls them): email and uid.
package hc;

public class q {

    public final String uid;
    public final String email;

    public q(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    /** The email. */
    public String F() {
        return email;
    }

    /** The uid. */
    public String K() {
        return uid;
    }
}
