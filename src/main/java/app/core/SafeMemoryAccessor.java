package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Does what UnsafeMemoryAccessor does, but reads and writes the field through reflection, so a
 * value of the wrong type is refused instead of written to memory. The offset picks the field.
 */
public final class SafeMemoryAccessor extends UnsafeMemoryAccessor {
    private static Field field(Object obj, long offset) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && UNSAFE.objectFieldOffset(field) == offset) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("No field at offset " + offset);
    }

    @Override
    protected Object read(Object obj, long offset) {
        try {
            return field(obj, offset).get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void write(Object obj, long offset, Object value) {
        try {
            field(obj, offset).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
