/*
 * Rebuilds a ParcelEntryList from a SafeParcelable parcel. It reads field headers up to the
 * object's end, takes field 2 as a typed ParcelEntry list and skips every other field. If field 2
 * is absent, the list passed on stays null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList fields = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the header's low 16 bits, which the char cast extracts.
            if (((char) header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                fields = SafeParcelReader.createTypedList(parcel, header, ParcelEntry.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelEntryList(fields);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelEntryList[size];
    }
}
