package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class ListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = ParcelReader.readHeader(parcel);
        ArrayList fields = null;
        while (parcel.dataPosition() < validate) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 2) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                fields = ParcelReader.readTypedList(parcel, readInt, ParcelEntry.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, validate);
        return new ParcelEntryList(fields);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelEntryList[i];
    }
}
