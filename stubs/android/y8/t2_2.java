// Stand-in for the AdMob SDK's own MediaContent implementation (shrunk): wraps what the native ad hands over.
package y8;

public class t2_2 {

    public final Object content;

    public t2_2(Object content) {
        this.content = content;
    }
}
