/*
 * Abstract strategy for reading, making mutable and concatenating a list field at a memory offset,
 * with two shared instances.
 */
package app.core;

import java.util.List;

public abstract class MemoryAccessor {
    public static final MemoryAccessor unsafe = new UnsafeMemoryAccessor();
    public static final MemoryAccessor safe = new SafeMemoryAccessor();

    public abstract List getList(Object obj, long offset);

    public abstract void makeMutable(Object obj, long offset);

    public abstract void concat(Object obj, Object other, long offset);
}
