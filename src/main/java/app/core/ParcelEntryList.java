package app.core;

import java.util.List;

/** The entries ListCreator reads (field 2); null when the parcel has none. */
public final class ParcelEntryList {
    public final List<ParcelEntry> entries;

    public ParcelEntryList(List<ParcelEntry> entries) {
        this.entries = entries;
    }
}
