/*
 * Static helpers: deepCopy clones an object by round-tripping it through Java serialization, and
 * lookUp maps a value to its counterpart in a parallel pair of arrays.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class MeasurementUtils {
    // Copies the value by serializing and deserializing it; returns null on I/O or class errors.
    public static Object deepCopy(Object value) {
        if (value == null) {
            return null;
        }
        // Both streams start as null so the catch block can close only the ones that were opened
        // before a failure.
        ObjectInputStream ois = null;
        ObjectOutputStream oos = null;
        try {
            Object copy;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                // The value and everything it references must be Serializable; otherwise
                // writeObject throws NotSerializableException, an IOException, and the method
                // returns null.
                oos.writeObject(value);
                oos.flush();
                ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
                copy = ois.readObject();
            } catch (Throwable t) {
                if (oos != null) {
                    oos.close();
                }
                if (ois != null) {
                    ois.close();
                }
                // The first failure is rethrown after closing. I/O and class-loading errors reach
                // the outer catch and become null, while runtime exceptions and errors propagate
                // to the caller.
                throw t;
            }
            oos.close();
            ois.close();
            return copy;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static String lookUp(String value, String[] keys, String[] values) {
        Preconditions.checkNotNull(keys);
        Preconditions.checkNotNull(values);
        // Pairs beyond the shorter array are ignored; for example, keys {"a","b","c"} with values
        // {"1","2"} never match "c".
        int minLength = Math.min(keys.length, values.length);
        for (int i = 0; i < minLength; i++) {
            // A null value matches a null key, and if keys repeat, the first matching index wins.
            if (value == null ? keys[i] == null : value.equals(keys[i])) {
                return values[i];
            }
        }
        return null;
    }
}
