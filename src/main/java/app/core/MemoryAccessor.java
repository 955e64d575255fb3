package app.core;

import java.util.List;

public abstract class MemoryAccessor {
    public static final MemoryAccessor unsafe = new UnsafeMemoryAccessor();
    public static final MemoryAccessor safe = new SafeMemoryAccessor();

    public abstract List getList(Object obj, long j);

    public abstract void makeMutable(Object obj, long j);

    public abstract void concat(Object obj, Object obj2, long j);
}
