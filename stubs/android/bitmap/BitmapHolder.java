// Stand-in for a shrunk image-loader bitmap resource: a bitmap and the recycler it goes back to.
package bitmap;

import android.graphics.Bitmap;

import pool.BitmapRecycler;

public class BitmapHolder {
    public final Bitmap bitmap;
    public final BitmapRecycler recycler;

    public BitmapHolder(Bitmap bitmap, BitmapRecycler recycler) {
        this.bitmap = bitmap;
        this.recycler = recycler;
    }
}
