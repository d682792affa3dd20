/*
 * Extends Parcelable with only the NULL string constant, which every implementer inherits.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
  String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
