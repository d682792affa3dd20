/*
 * These tests write a parcel with `SafeParcelWriter` and read it back with `SafeParcelReader`. The
 * reader must consume fields in the order they were written. Each field's header gives its id and
 * size, so a field can be skipped by size alone. Wrong framing or a field size that does not match
 * is rejected with `ParseException`.
 */
package com.google.android.gms.common.internal.safeparcel;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {
    @Test
    public void writtenFieldsReadBack() {
        Parcel parcel = Parcel.obtain();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 7);
        SafeParcelWriter.writeString(parcel, 2, "name", false);
        // Field 9 is written between strings and longs only to be skipped unread below. Its 70000
        // bytes make it a large field that the reader passes over by its recorded size.
        SafeParcelWriter.writeByteArray(parcel, 9, new byte[70000], false);
        SafeParcelWriter.writeLong(parcel, 3, 1L << 40);
        SafeParcelWriter.writeBundle(parcel, 4, extras, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);

        // The returned end position is checked again by `ensureAtEnd` after the last field.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int header = SafeParcelReader.readHeader(parcel);
        assertEquals(1, SafeParcelReader.getFieldId(header));
        assertEquals(7, SafeParcelReader.readInt(parcel, header));
        assertEquals("name", SafeParcelReader.createString(parcel, SafeParcelReader.readHeader(parcel)));
        SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
        assertEquals(1L << 40, SafeParcelReader.readLong(parcel, SafeParcelReader.readHeader(parcel)));
        assertEquals("v", SafeParcelReader.createBundle(parcel, SafeParcelReader.readHeader(parcel)).getString("k"));
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    @Test
    public void wrongHeaderOrSizeIsRefused() {
        Parcel parcel = Parcel.obtain();
        // No object header is written, so the first value is a field header and not an object
        // header.
        SafeParcelWriter.writeLong(parcel, 3, 5L);
        parcel.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> SafeParcelReader.validateObjectHeader(parcel));
        parcel.setDataPosition(0);
        // Field 3 holds a long, and reading it as an int fails the size check.
        assertThrows(SafeParcelReader.ParseException.class, () -> SafeParcelReader.readInt(parcel, SafeParcelReader.readHeader(parcel)));
    }
}
