// Stand-in for the shrunk SafeParcel writer: each call is the real one in play-services-basement
// (SafeParcelWriter), so what it writes is read back by safeparcel.ParcelReader.
package parcelio;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Begins the object header; id is the object-header id 20293, the one SafeParcelWriter writes. */
    public static int beginHeader(Parcel dest, int id) {
        return SafeParcelWriter.beginObjectHeader(dest);
    }

    public static void writeString(Parcel dest, int field, String value, boolean writeNull) {
        SafeParcelWriter.writeString(dest, field, value, writeNull);
    }

    public static void finishHeader(Parcel dest, int headerPosition) {
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
