/*
 * Keeps elements in an array that may be longer than size, and add grows the array as needed.
 * Whether a list can change is fixed when it is created, and the only way to change a fixed one is
 * to take a copy with mutableCopyWithCapacity.
 */
package app.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;
import java.util.RandomAccess;

/** Array-backed ProtoList. */
public final class ProtoArrayList extends AbstractList<Object> implements ProtoList, RandomAccess {
    /** Shared empty list; it is never modifiable, so an add first takes a modifiable copy. */
    public static final ProtoArrayList EMPTY_LIST = new ProtoArrayList(new Object[0], 0, false);

    private Object[] elements;
    private int size;
    private final boolean modifiable;

    private ProtoArrayList(Object[] elements, int size, boolean modifiable) {
        this.elements = elements;
        this.size = size;
        this.modifiable = modifiable;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public ProtoList mutableCopyWithCapacity(int capacity) {
        return new ProtoArrayList(Arrays.copyOf(elements, capacity), size, true);
    }

    @Override
    public Object get(int index) {
        // Bounds are checked against size, not the array length, so spare slots past size are
        // never read.
        return elements[Objects.checkIndex(index, size)];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Object element) {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        if (size == elements.length) {
            // Grows by half plus one when full: a full array of 10 becomes 16.
            elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
        }
        System.arraycopy(elements, index, elements, index + 1, size - index);
        elements[index] = element;
        size++;
        // Lets AbstractList iterators see that the list changed under them.
        modCount++;
    }
}
