/*
 * Checks that the unsafe and safe MemoryAccessor behave alike on ItemList's items_ field: getList
 * hands back the instance's own list in modifiable form, and concat appends another instance's
 * items to it, with the default instance left empty.
 */
package app.core;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class MemoryAccessorTest {
    @Test
    public void bothAccessorsMakeTheListModifiableAndConcat() throws Exception {
        // The field offset is taken once through Unsafe and used by both accessors.
        long offset = UnsafeMemoryAccessor.UNSAFE.objectFieldOffset(ItemList.class.getDeclaredField("items_"));
        for (MemoryAccessor accessor : new MemoryAccessor[]{MemoryAccessor.unsafe, MemoryAccessor.safe}) {
            ItemList list = ItemList.newBuilder().build(), other = ItemList.newBuilder().build();
            List items = accessor.getList(list, offset);
            assertTrue(((ProtoList) items).isModifiable());
            // The same object as the getter's, so changes through the accessor show in the
            // instance.
            assertSame(items, list.getItemsList());
            Item item = new Item();
            ItemList.addItem(other, item);
            accessor.concat(list, other, offset);
            assertEquals(1, list.getItemCount());
            assertSame(item, list.getItem(0));
            assertEquals(0, ItemList.getDefaultInstance().getItemCount());
        }
    }
}
