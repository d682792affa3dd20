/*
 * A Parcelable that carries no data. writeToParcel writes nothing, and CREATOR returns a new empty
 * instance without reading from the parcel.
 */
package app.signin.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of resolving the account to sign in with.
 */
public final class AccountResult implements Parcelable {
    public static final Parcelable.Creator<AccountResult> CREATOR = new Parcelable.Creator<AccountResult>() {
        @Override
        public AccountResult createFromParcel(Parcel parcel) {
            return new AccountResult();
        }

        @Override
        public AccountResult[] newArray(int size) {
            return new AccountResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
