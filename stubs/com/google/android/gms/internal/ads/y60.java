// Stands in for an ad SDK type that the ad internals only pass along.
package com.google.android.gms.internal.ads;

public class y60 {
}
