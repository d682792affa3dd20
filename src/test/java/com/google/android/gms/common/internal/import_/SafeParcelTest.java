package com.google.android.gms.common.internal.import_;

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
        int start = LPT7.catch__2(parcel);
        LPT7.catch__5(parcel, 1, 7);
        LPT7.catch__13(parcel, 2, "name", false);
        LPT7.catch__16(parcel, 9, new byte[70000], false);
        LPT7.catch__6(parcel, 3, 1L << 40);
        LPT7.catch__7(parcel, 4, extras, false);
        LPT7.catch__3(parcel, start);
        parcel.setDataPosition(0);

        int end = Lpt9.byte__2(parcel);
        int header = Lpt9.catch__3(parcel);
        assertEquals(1, Lpt9.catch__2(header));
        assertEquals(7, Lpt9.for_(parcel, header));
        assertEquals("name", Lpt9.package_(parcel, Lpt9.catch__3(parcel)));
        Lpt9.finally_(parcel, Lpt9.catch__3(parcel));
        assertEquals(1L << 40, Lpt9.case_(parcel, Lpt9.catch__3(parcel)));
        assertEquals("v", Lpt9.catch__4(parcel, Lpt9.catch__3(parcel)).getString("k"));
        Lpt9.transient_(parcel, end);
    }

    @Test
    public void wrongHeaderOrSizeIsRefused() {
        Parcel parcel = Parcel.obtain();
        LPT7.catch__6(parcel, 3, 5L);
        parcel.setDataPosition(0);
        assertThrows(Lpt9.COn.class, () -> Lpt9.byte__2(parcel));
        parcel.setDataPosition(0);
        assertThrows(Lpt9.COn.class, () -> Lpt9.for_(parcel, Lpt9.catch__3(parcel)));
    }
}
