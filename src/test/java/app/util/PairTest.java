/*
 * Checks that Pair equality compares both fields and accepts null, and that the hash is the XOR of
 * the two fields' hashes, with null counting as 0.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PairTest {
    @Test
    public void equalityAndHashUseBothFieldsAndAllowNull() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertNotEquals(new Pair<>("a", "b"), new Pair<>("a", "c"));
        assertNotEquals(new Pair<>("a", "b"), "a");
        assertEquals("a".hashCode(), new Pair<>("a", null).hashCode());
        // XOR: swapped pairs hash alike, (x, x) hashes to 0
        assertEquals(new Pair<>("a", "b").hashCode(), new Pair<>("b", "a").hashCode());
        assertEquals(0, new Pair<>("x", "x").hashCode());
    }
}
