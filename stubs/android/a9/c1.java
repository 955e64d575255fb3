// Stand-in for a shrunk part of the Google Mobile Ads SDK: a0() says whether it is ready; here it is.
package a9;

public class c1 {
    public boolean a0() {
        return true;
    }
}
