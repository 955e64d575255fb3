// Stand-in for the Firebase Google credential: the Google id token and access token.
package hc;

public class s_2 {

    public final String idToken;
    public final String accessToken;

    public s_2(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
