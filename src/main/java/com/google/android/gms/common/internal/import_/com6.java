package com.google.android.gms.common.internal.import_;

import android.os.Parcelable;

public interface com6 extends Parcelable {
  String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
