// Stands in for Play services' connection-failed listener interface.
package com.google.android.gms.common.api;

public interface OnConnectionFailedListener {
}
