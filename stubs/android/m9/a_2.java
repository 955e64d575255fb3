// Stand-in for a Google sign-in options extension: only its type.
package m9;

public class a_2 {

    public final int type;

    public a_2(int type) {
        this.type = type;
    }
}
