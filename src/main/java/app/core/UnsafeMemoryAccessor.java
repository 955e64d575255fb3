package app.core;

import java.lang.reflect.Field;
import java.util.List;

import sun.misc.Unsafe;

/**
 * Works on a message's list field (a ProtoList) given by its field offset, read and written
 * through sun.misc.Unsafe.
 */
public class UnsafeMemoryAccessor extends MemoryAccessor {
    static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected Object read(Object obj, long offset) {
        return UNSAFE.getObject(obj, offset);
    }

    protected void write(Object obj, long offset, Object value) {
        UNSAFE.putObject(obj, offset, value);
    }

    /** Makes the list modifiable (see makeMutable) and returns it. */
    @Override
    public List getList(Object obj, long offset) {
        makeMutable(obj, offset);
        return (List) read(obj, offset);
    }

    /** Replaces a fixed list with a modifiable copy: twice its size, or 10 when empty, as ItemList.addItem. */
    @Override
    public void makeMutable(Object obj, long offset) {
        ProtoList list = (ProtoList) read(obj, offset);
        if (!list.isModifiable()) {
            int size = list.size();
            write(obj, offset, list.mutableCopyWithCapacity(size == 0 ? 10 : size + size));
        }
    }

    /** Appends the list of other at the offset to the list of obj at the offset. */
    @Override
    public void concat(Object obj, Object other, long offset) {
        getList(obj, offset).addAll((List) read(other, offset));
    }
}
