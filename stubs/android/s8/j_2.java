// Stand-in for the AdMob SDK's LoadAdError (shrunk).
package s8;

public class j_2 extends a_2 {

    public j_2(String message) {
        super(message);
    }
}
