/*
 * Writes and reads an empty safe-parcel object: writeToParcel emits a header with no fields, and
 * CREATOR accepts any set of fields by walking to the end that the header records.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** One entry of a ParcelEntryList. No caller reads a field of it, so it writes none and skips any it meets. */
public final class ParcelEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelEntry> CREATOR = new Parcelable.Creator<ParcelEntry>() {
        @Override
        public ParcelEntry createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // Each readInt is a field header; skipUnknownField uses the size it carries to
                // jump past the field's body.
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            // Throws unless the reads stopped exactly at the recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ParcelEntry();
        }

        @Override
        public ParcelEntry[] newArray(int size) {
            return new ParcelEntry[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
