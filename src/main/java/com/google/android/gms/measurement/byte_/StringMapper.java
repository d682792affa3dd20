package com.google.android.gms.measurement.byte_;

interface StringMapper{
   String map(String key, String value);
}
