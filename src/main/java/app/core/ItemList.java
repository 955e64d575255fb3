/*
 * Lite protobuf-style message holding a version int and a list of Item values. A shared default
 * instance is created and registered when the class loads, and newBuilder, parseFrom and
 * dynamicMethod all go through it. Static helpers that take the instance explicitly do the
 * mutation. addItem swaps an unmodifiable list for a mutable copy before appending.
 */
package app.core;

import java.util.List;
import java.util.Objects;

public final class ItemList extends LiteMessage implements LiteMessageOrBuilder {
    private static final ItemList defaultInstance;
    private int version_;
    private ProtoList items_ = ProtoArrayList.EMPTY_LIST;

    static {
        defaultInstance = new ItemList();
        LiteMessage.registerDefaultInstance(ItemList.class, defaultInstance);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) defaultInstance.createBuilder();
    }

    public static ItemList parseFrom(byte[] data, ExtensionLookup extensionRegistry) throws InvalidMessageException {
        return (ItemList) LiteMessage.parseFrom(defaultInstance, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Operation codes are shifted down by one, so method 1 returns byte 1, 3 the field layout,
        // 4 a new instance, 5 a builder and 6 the default; 2 and unknown codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageLayout(defaultInstance, "", new Object[]{"", "", Item.class});
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return defaultInstance;
        }
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    public final Item getItem(int index) {
        return (Item) this.items_.get(index);
    }

    public static void addItem(ItemList instance, Item value) {
        // A null item throws NullPointerException before the list is touched or copied.
        Objects.requireNonNull(value);
        ProtoList items = instance.items_;
        if (!items.isModifiable()) {
            int size = items.size();
            // grow to twice the current size, or 10 when empty
            instance.items_ = items.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
        }
        instance.items_.add(value);
    }

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    public static void setVersion(ItemList instance, int value) {
        instance.version_ = value;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final List getItemsList() {
        return this.items_;
    }
}
