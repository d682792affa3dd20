// Stands in for Play services' "has a Status" result interface.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
