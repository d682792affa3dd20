// Stands in for Play services' connection callbacks interface.
package com.google.android.gms.common.api;

public interface ConnectionCallbacks {
}
