/*
 * Pairs an object with an int so the pair works as a hash key that compares the object by
 * reference, not by equals.
 */
package app.core;

public final class IdentityIntPair {
    public final Object element;
    public final int index;

    public IdentityIntPair(Object element, int index) {
        this.element = element;
        this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof IdentityIntPair)) {
            return false;
        }
        IdentityIntPair identityIntPair = (IdentityIntPair) o;
        return this.element == identityIntPair.element && this.index == identityIntPair.index;
    }

    @Override
    public final int hashCode() {
        // The identity hash is multiplied by 65535 and the index is added, and overflow simply
        // wraps.
        return (System.identityHashCode(this.element) * 65535) + this.index;
    }
}
