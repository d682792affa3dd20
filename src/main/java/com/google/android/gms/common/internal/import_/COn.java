package com.google.android.gms.common.internal.import_;

public abstract class COn implements com6 {

  @Override
  public final int describeContents() {
    return 0;
  }
}
