/*
 * Holds two untyped fields, key and data, and each interface method casts them to the types it
 * needs. An instance therefore works only in the role its constructor arguments fit: a String
 * statement with an Object[] of bind arguments for getSql and bindTo, a MessageKey with a
 * LiteMessage for writeTo, or a BitmapPool with a wrapped ResourceEncoder for getEncodeStrategy
 * and encode. A method whose casts don't match the stored objects throws ClassCastException. Both
 * fields are final, so the role is fixed at construction.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.sqlite.db.SupportSQLiteProgram;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import gmsinternal.LiteMessage;
import gmsinternal.MessageKey;
import gmsinternal.MessageWriter;
import gmsinternal.ValueConsumer;

import java.io.File;

public class ImageCacheEntry implements SqlQuery, ResourceEncoder, ValueConsumer {
    public final Object key, data;

    /**
     * Hands the stored key and message to the given writer; the argument must be a MessageWriter,
     * key a MessageKey and data a LiteMessage.
     */
    @Override
    public void writeTo(Object object) {
        final MessageKey key = (MessageKey)this.key;
        final LiteMessage messageLite = (LiteMessage)data;
        ((MessageWriter) object).write(key, messageLite);
    }

    /**
     * Key-only entry. Here data is null, so bindTo binds nothing.
     */
    public ImageCacheEntry(String key) {
        this.key = key;
        data = null;
    }

    /**
     * Neither argument is checked or cast here, so a type mismatch only shows when a role method
     * runs.
     */
    public ImageCacheEntry(Object key, Object data) {
        this.key = key;
        this.data = data;
    }

    /**
     * Returns key as the statement text and fails with ClassCastException if key is not a String.
     */
    @Override
    public String getSql() {
        return (String) key;
    }

    /**
     * Delegates to the encoder held in data, so data must be a ResourceEncoder for this method and
     * for encode.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return ((ResourceEncoder) data).getEncodeStrategy(options);
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // A null data array, as from the key-only constructor, skips binding, and an empty array
        // binds nothing either.
        final Object[] args = (Object[]) data;
        if (args != null) {
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0, length = args.length; i < length; i++) {
                Object arg = args[i];
                final int elementIndex = i + 1; // sqlite index starts at 1
                if (arg == null) {
                    program.bindNull(elementIndex);
                } else if (arg instanceof byte[]) {
                    program.bindBlob(elementIndex, (byte[]) arg);
                } else if (arg instanceof Float) {
                    program.bindDouble(elementIndex, (Float) arg);
                } else if (arg instanceof Double) {
                    program.bindDouble(elementIndex, (Double) arg);
                } else if (arg instanceof Long) {
                    program.bindLong(elementIndex, (Long) arg);
                } else if (arg instanceof Integer) {
                    program.bindLong(elementIndex, (Integer) arg);
                } else if (arg instanceof Short) {
                    program.bindLong(elementIndex, (Short) arg);
                } else if (arg instanceof Byte) {
                    program.bindLong(elementIndex, (Byte) arg);
                } else if (arg instanceof String) {
                    program.bindString(elementIndex, (String) arg);
                } else if (arg instanceof Boolean) {
                    // Booleans are bound as 1 or 0.
                    boolean b = (Boolean) arg;
                    program.bindLong(elementIndex, b ? 1L : 0L);
                } else {
                    // Any other type, for example a Character, stops binding at that index, and
                    // the arguments before it stay bound.
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + elementIndex
                            + " Supported types: null, byte[], float, double, long, int, short, byte,"
                            + " string");
                }
            }
        }
    }
    /**
     * Unwraps the drawable's bitmap, rewraps it as a BitmapResource tied to the pool held in key,
     * and returns the wrapped encoder's result; resource.get() must yield a BitmapDrawable.
     */
    @Override
    public boolean encode(Object o, File file, Options options) {
        Resource resource = (Resource) o;
        Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
        final BitmapResource bitmapResource = new BitmapResource(bitmap, (BitmapPool) key);
        return ((ResourceEncoder) data).encode(bitmapResource, file, options);
    }
}
