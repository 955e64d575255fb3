// Stand-in for a shrunk part of the Google Mobile Ads SDK: a consumer of one value.
package ba;

public interface wd0 {
    void a(Object obj);
}
