// Stand-in for the Play services argument checks (shrunk names as the app calls them).
package r9;

import java.util.Objects;

public class p_2 {

    /** Checks that the string is given. */
    public static String f(String value) {
        return Objects.requireNonNull(value, "Given String is null");
    }

    /** Checks an argument. */
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
