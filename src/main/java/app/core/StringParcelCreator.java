package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/** Reads a StringParcel: field 1 is its value; other fields are skipped. */
public final class StringParcelCreator implements Parcelable.Creator<StringParcel> {
    @Override
    public StringParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                value = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StringParcel(value);
    }

    @Override
    public StringParcel[] newArray(int size) {
        return new StringParcel[size];
    }
}
