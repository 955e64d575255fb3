// Stand-in for a shrunk part of the Google Mobile Ads SDK: a() runs an action; here it does nothing.
package ba;

public class vy0 {
    public void a() {
    }
}
