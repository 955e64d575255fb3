/*
 * Checks ItemList's builder, growth, default instance and parsing. Built lists are new instances
 * that take a version and any number of items, adding null throws, and the shared default instance
 * stays empty. parseFrom reads past fields it has no layout for, keeping defaults, and rejects
 * malformed bytes with InvalidMessageException.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class ItemListTest {
    @Test
    public void builderGivesANewListThatGrowsPastItsFirstCapacity() {
        ItemList list = ItemList.newBuilder().build();
        assertNotSame(ItemList.getDefaultInstance(), list);
        ItemList.setVersion(list, 3);
        // Eleven items are added, and the last one must come back as the same object at index 10.
        Item[] items = new Item[11];
        for (int i = 0; i < items.length; i++) {
            items[i] = new Item();
            ItemList.addItem(list, items[i]);
        }
        assertEquals(3, list.getVersion());
        assertEquals(11, list.getItemCount());
        assertSame(items[10], list.getItem(10));
        assertThrows(NullPointerException.class, () -> ItemList.addItem(list, null));
        // the shared empty list of the default instance is never written
        assertEquals(0, ItemList.getDefaultInstance().getItemCount());
        assertTrue(ItemList.getDefaultInstance().getItemsList().isEmpty());
    }

    @Test
    public void parseFromReadsTheWireFormat() throws Exception {
        // the layout is hidden, so the fields are read past and the instance keeps its defaults
        ItemList parsed = ItemList.parseFrom(new byte[]{0x08, 0x05, 0x12, 0x01, 0x00}, new ExtensionLookup());
        assertNotSame(ItemList.getDefaultInstance(), parsed);
        assertEquals(0, parsed.getItemCount());
        // Malformed input fails with InvalidMessageException even when the extension lookup is
        // null.
        assertThrows(InvalidMessageException.class, () -> ItemList.parseFrom(new byte[]{0x12, 0x05, 0x00}, null));
        assertThrows(InvalidMessageException.class, () -> ItemList.parseFrom(new byte[]{0x00}, null));
    }
}
