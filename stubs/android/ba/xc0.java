// Stand-in for a shrunk part of the Google Mobile Ads SDK: T0() runs an action (nothing here); a0() gives its cd0 part.
package ba;

public class xc0 {
    public final cd0 part = new cd0();

    public void T0() {
    }

    public Object a0() {
        return part;
    }
}
