// Stand-in for a shrunk part of the Google Mobile Ads SDK: an object with the value e.
package ba;

public class gq {
    public Object e;
}
