package app.proto.util;

import android.os.Bundle;
import android.os.IInterface;

public interface ReferrerService extends IInterface {

    Bundle fetchReferrer(Bundle args);
}
