/*
 * Checks that a ResultReceiver written to a parcel and read back yields a binder whose
 * transactions reach the original receiver's onResult.
 */
package app.ipc.result;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {
    @Test
    public void resultSentThroughItsBinderReachesOnResult() throws Exception {
        Bundle[] got = new Bundle[1];
        // The constructor reads from a parcel, so this one holds only a null binder and is rewound
        // to the start before use.
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        ResultReceiver receiver = new ResultReceiver(empty) {
            @Override
            protected void onResult(int resultCode, Bundle resultData) {
                // The result code is copied into the Bundle, so one captured object carries both
                // values.
                resultData.putInt("code", resultCode);
                got[0] = resultData;
            }
        };
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver sent = ResultReceiver.CREATOR.createFromParcel(parcel);

        Parcel data = Parcel.obtain();
        // Transaction data in order: interface token, result code 7, a 1 marking a present Bundle,
        // then the Bundle.
        data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
        data.writeInt(7);
        data.writeInt(1);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        bundle.writeToParcel(data, 0);
        // Uses transaction code 1 with a null reply and flags 0.
        assertTrue(sent.binder.asBinder().transact(1, data, null, 0));
        assertEquals("v", got[0].getString("k"));
        assertEquals(7, got[0].getInt("code"));
    }
}
