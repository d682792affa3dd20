// Stands in for the ad SDK's ad response: request info and the extras Bundle.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class qr0 {
    public nk private_;
    public Bundle case_;
}
