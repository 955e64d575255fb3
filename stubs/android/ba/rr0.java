// Stand-in for a shrunk part of the Google Mobile Ads SDK: a callback with one flag.
package ba;

public interface rr0 {
    void f(boolean flag);
}
