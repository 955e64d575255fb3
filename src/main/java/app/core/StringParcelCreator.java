/*
 * Walks the fields of a safe-parcel object up to the end its header records and builds a
 * StringParcel from what it finds; value stays null when field 1 is absent.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a StringParcel: field 1 is its value; other fields are skipped. */
public final class StringParcelCreator implements Parcelable.Creator<StringParcel> {
    @Override
    public StringParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id; if field 1
            // appears more than once, the last value wins.
            if (((char) header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringParcel(value);
    }

    @Override
    public StringParcel[] newArray(int size) {
        return new StringParcel[size];
    }
}
