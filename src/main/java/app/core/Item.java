package app.core;

/** One element of ItemList; its fields are in the hidden message layout. */
public final class Item {
}
