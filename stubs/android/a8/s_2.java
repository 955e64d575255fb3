// Stand-in for a shrunk part of the Google Mobile Ads SDK: an object made from a ba.yo1 and a number; it holds both.
package a8;

import ba.yo1;

public class s_2 {
    public final yo1 source;
    public final int kind;

    public s_2(yo1 source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
