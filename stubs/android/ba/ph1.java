// Stand-in for a shrunk part of the Google Mobile Ads SDK: an ad loader made from a context and a source value; it holds both.
package ba;

import android.content.Context;

public class ph1 implements dd1 {
    public final Context context;
    public final Object source;

    public ph1(Context context, Object source) {
        this.context = context;
        this.source = source;
    }
}
