// Stand-in for a shrunk part of the Google Mobile Ads SDK: y() runs an action; here it does nothing.
package ba;

public class cd0 {
    public void y() {
    }
}
