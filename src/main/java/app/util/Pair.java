/*
 * Immutable holder of two nullable values, compared field by field with Objects.equals.
 */
package app.util;

import java.util.Objects;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F f, S s) {
        first = f;
        second = s;
    }

    /**
     * Accepts any Pair whatever its type arguments, since generics are erased; null and non-Pair
     * arguments give false, and two pairs with null in the same slot are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair)o;
        boolean equal;
        if (Objects.equals(pair.first, first) && Objects.equals(pair.second, second))
            equal = true;
        else
            equal = false;
        return equal;
    }

    /**
     * XOR of the two hashes with null as 0, so equal pairs hash alike; swapped pairs such as (a,
     * b) and (b, a) collide, and (a, a) hashes to 0.
     */
    public int hashCode() {
        int firstHash;
        if (first == null)
            firstHash = 0;
        else
            firstHash = first.hashCode();
        int secondHash;
        if (second == null)
            secondHash = 0;
        else
            secondHash = second.hashCode();
        return firstHash ^ secondHash;
    }

    /**
     * Example: a pair of 1 and null prints as Pair{1 null}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Pair{");
        builder.append(first);
        builder.append(" ");
        builder.append(second);
        builder.append("}");
        return builder.toString();
    }
}
