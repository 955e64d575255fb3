// Stand-in for a shrunk part of the Google Mobile Ads SDK: a marker type some constructors take (no members are called).
package android.support.v4.media;

public class a_2 {
}
