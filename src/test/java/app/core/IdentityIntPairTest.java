/*
 * Checks that IdentityIntPair compares its object by reference and its int by value.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class IdentityIntPairTest {
    @Test
    public void equalityIsByIdentityAndIndex() {
        // Equal text but two distinct objects, so only a reference comparison tells them apart.
        String a = new String("k"), b = new String("k");
        assertEquals(new IdentityIntPair(a, 1), new IdentityIntPair(a, 1));
        assertEquals(new IdentityIntPair(a, 1).hashCode(), new IdentityIntPair(a, 1).hashCode());
        assertNotEquals(new IdentityIntPair(a, 1), new IdentityIntPair(b, 1));
        assertNotEquals(new IdentityIntPair(a, 1), new IdentityIntPair(a, 2));
    }
}
