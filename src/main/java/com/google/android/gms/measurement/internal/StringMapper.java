/*
 * Turns a key and its value into a result string.
 */
package com.google.android.gms.measurement.internal;

interface StringMapper{
   String map(String key, String value);
}
