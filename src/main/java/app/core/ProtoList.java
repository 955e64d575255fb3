package app.core;

import java.util.List;

/** A message's list field: fixed until a modifiable copy of it is taken. */
public interface ProtoList extends List<Object> {
    boolean isModifiable();

    ProtoList mutableCopyWithCapacity(int capacity);
}
