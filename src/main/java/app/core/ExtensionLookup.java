package app.core;

/** The extensions a parse may meet; the hidden message layouts name none. */
public class ExtensionLookup {
}
