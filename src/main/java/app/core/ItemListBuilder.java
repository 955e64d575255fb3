package app.core;

/** Builder of ItemList. */
public final class ItemListBuilder extends LiteMessage.Builder implements LiteMessageOrBuilder {
    /** The argument is unused (ItemList passes null). */
    ItemListBuilder(Object unused) {
        super(ItemList.getDefaultInstance());
    }

    @Override
    public ItemList build() {
        return (ItemList) instance;
    }
}
