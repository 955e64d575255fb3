/*
 * Checks Parcel round trips: StringParcel is read back through its CREATOR, and ListCreator reads
 * only the typed list in field 2 of a SafeParcel object, skips the other field and stops at the
 * object's end.
 */
package app.core;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    @Test
    public void stringParcelIsReadBackByItsCreator() {
        Parcel parcel = Parcel.obtain();
        new StringParcel("value").writeToParcel(parcel, 0);
        // Writing moves the data position forward, so it must go back to 0 before reading.
        parcel.setDataPosition(0);
        assertEquals("value", StringParcel.CREATOR.createFromParcel(parcel).value);
        parcel.recycle();
    }

    @Test
    public void listCreatorReadsFieldTwoAndSkipsTheRest() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "other", false);
        SafeParcelWriter.writeTypedList(parcel, 2, Arrays.asList(new ParcelEntry(), new ParcelEntry()), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Written after the object header is finished, so it lies outside the object.
        parcel.writeInt(99);
        parcel.setDataPosition(0);
        ParcelEntryList list = (ParcelEntryList) new ListCreator().createFromParcel(parcel);
        assertEquals(2, list.entries.size());
        // 99 is read next, so the creator consumed exactly the object's bytes and no more.
        assertEquals(99, parcel.readInt());
        parcel.recycle();
    }
}
