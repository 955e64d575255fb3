// Stand-in for the AdMob SDK's AdError (shrunk).
package s8;

public class a_2 {

    public final String message;

    public a_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
