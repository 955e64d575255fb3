package app.imagecache;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import bitmap.BitmapHolder;
import database.BoundProgram;
import gmsinternal.LiteMessage;
import gmsinternal.MessageKey;
import gmsinternal.MessageWriter;
import loader.LoadOptions;
import loader.ResourceWriter;
import loader.WriteMode;
import pool.BitmapRecycler;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheEntryTest {
    @Test
    public void bindArgsMapsEachTypeAndRefusesOthers() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        SQLiteStatement st = db.compileStatement("SELECT " + String.join("||','||", Collections.nCopies(10, "quote(?)")));
        Object[] args = {null, new byte[]{1}, 1.5f, 2.5d, 3L, 4, (short) 5, (byte) 6, "x", true};
        new ImageCacheEntry("q", args).bindArgs(new BoundProgram(st));
        assertEquals("NULL,X'01',1.5,2.5,3,4,5,6,'x',1", st.simpleQueryForString());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new ImageCacheEntry("q", new Object[]{1L, 'c'}).bindArgs(new BoundProgram(st)));
        assertTrue(e.getMessage().startsWith("Cannot bind c at index 2"));
        new ImageCacheEntry("q").bindArgs(null);
        db.close();
    }

    @Test
    public void writeToLoadAndEncodeBitmapPassThrough() {
        MessageKey key = new MessageKey() { };
        LiteMessage message = new LiteMessage() { };
        Object[] written = new Object[2];
        new ImageCacheEntry(key, message).writeTo((MessageWriter) (k, m) -> {
            written[0] = k;
            written[1] = m;
        });
        assertArrayEquals(new Object[]{key, message}, written);

        WriteMode mode = new WriteMode();
        BitmapHolder[] encoded = new BitmapHolder[1];
        ResourceWriter encoder = new ResourceWriter() {
            @Override
            public WriteMode load(LoadOptions options) {
                return mode;
            }

            @Override
            public boolean encodeBitmap(Object resource, File file, LoadOptions options) {
                encoded[0] = (BitmapHolder) resource;
                return true;
            }
        };
        BitmapRecycler recycler = new BitmapRecycler() { };
        ImageCacheEntry entry = new ImageCacheEntry(recycler, encoder);
        assertSame(mode, entry.load(new LoadOptions()));
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertTrue(entry.encodeBitmap((engine.ResourceHandle) () -> new BitmapDrawable(null, bitmap), new File("x"), null));
        assertSame(bitmap, encoded[0].bitmap);
        assertSame(recycler, encoded[0].recycler);
    }
}
