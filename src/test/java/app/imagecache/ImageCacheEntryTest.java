/*
 * Checks ImageCacheEntry in three roles, each built by its own constructor: a query with arguments
 * that binds them to a SQLite statement, a key and message pair passed on to a MessageWriter, and
 * a bitmap pool with a Bitmap encoder that lets drawable resources be encoded. The binding test
 * reads the bound values back through SQLite's quote function, so each value's storage class shows
 * in the result text.
 */
package app.imagecache;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;

import gmsinternal.LiteMessage;
import gmsinternal.MessageKey;
import gmsinternal.MessageWriter;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheEntryTest {
    @Test
    public void bindToMapsEachTypeAndRefusesOthers() {
        // an in-memory database (no name) of androidx.sqlite's framework implementation
        SupportSQLiteOpenHelper db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase database) {
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
                    }
                }).build());
        // Ten quote(?) calls joined by ',' concatenation give one text result, one field per
        // parameter, in the order of the array below.
        SupportSQLiteStatement st = db.getWritableDatabase().compileStatement("SELECT " + String.join("||','||", Collections.nCopies(10, "quote(?)")));
        Object[] args = {null, new byte[]{1}, 1.5f, 2.5d, 3L, 4, (short) 5, (byte) 6, "x", true};
        new ImageCacheEntry("q", args).bindTo(st);
        // Worked mapping: the float 1.5 and the double 2.5 bind as reals; long, int, short and
        // byte all bind as integers; the byte array binds as the blob X'01', the string as text
        // and true as the integer 1.
        assertEquals("NULL,X'01',1.5,2.5,3,4,5,6,'x',1", st.simpleQueryForString());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new ImageCacheEntry("q", new Object[]{1L, 'c'}).bindTo(st));
        // The index counts from 1, so 'c', the second element, is reported at index 2.
        assertTrue(e.getMessage().startsWith("Cannot bind c at index 2"));
        // A query with no arguments binds nothing, so even a null statement is accepted.
        new ImageCacheEntry("q").bindTo(null);
        db.close();
    }

    @Test
    public void writeToEncodeStrategyAndEncodePassThrough() {
        MessageKey key = new MessageKey() { };
        LiteMessage message = new LiteMessage() { };
        Object[] written = new Object[2];
        // writeTo hands the stored key and message to the writer unchanged.
        new ImageCacheEntry(key, message).writeTo((MessageWriter) (k, m) -> {
            written[0] = k;
            written[1] = m;
        });
        assertArrayEquals(new Object[]{key, message}, written);

        Resource<?>[] encoded = new Resource<?>[1];
        ResourceEncoder<Bitmap> encoder = new ResourceEncoder<Bitmap>() {
            @Override
            public EncodeStrategy getEncodeStrategy(Options options) {
                return EncodeStrategy.TRANSFORMED;
            }

            @Override
            public boolean encode(Resource<Bitmap> resource, File file, Options options) {
                encoded[0] = resource;
                return true;
            }
        };
        // A 1 MiB pool easily holds the 16-byte, 2 by 2 ARGB_8888 bitmap used below.
        LruBitmapPool pool = new LruBitmapPool(1 << 20);
        ImageCacheEntry entry = new ImageCacheEntry(pool, encoder);
        // The encode strategy comes from the wrapped encoder.
        assertSame(EncodeStrategy.TRANSFORMED, entry.getEncodeStrategy(new Options()));
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertTrue(entry.encode(new SimpleResource<>(new BitmapDrawable(null, bitmap)), new File("x"), null));
        // The wrapped encoder receives a Bitmap resource holding the drawable's own bitmap object.
        assertSame(bitmap, encoded[0].get());
        // the bitmap resource gives its bitmap back to key's pool
        encoded[0].recycle();
        assertSame(bitmap, pool.getDirty(2, 2, Bitmap.Config.ARGB_8888));
    }
}
