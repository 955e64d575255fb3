package app.util;

import java.util.Objects;

/**
 * Pair of two values, either of which may be null. Equality and hash both depend on both fields.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F f, S s) {
        first = f;
        second = s;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair)o;
        Object f = pair.first;
        boolean flag;
        if (Objects.equals(f, first) && Objects.equals(pair.second, second))
            flag = true;
        else
            flag = false;
        return flag;
    }

    public int hashCode() {
        int i;
        if (first == null)
            i = 0;
        else
            i = first.hashCode();
        Object obj1 = second;
        int j;
        if (obj1 == null)
            j = 0;
        else
            j = obj1.hashCode();
        // A null field hashes as 0. XOR means Pair(a, b) and Pair(b, a) hash alike, and Pair(x, x)
        // hashes to 0.
        return i ^ j;
    }

    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Pair{");
        stringbuilder.append(first);
        stringbuilder.append(" ");
        stringbuilder.append(second);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
