// Stand-in for a shrunk part of the Google Mobile Ads SDK: c(key) looks a value up; here it gives the key back.
package ba;

public class cq {
    public Object c(Object key) {
        return key;
    }
}
