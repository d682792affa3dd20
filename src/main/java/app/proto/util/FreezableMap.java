/*
 * A LinkedHashMap with a one-way freeze. Each mutator checks the mutable flag and throws
 * UnsupportedOperationException once makeImmutable has been called. The only way back to a
 * writable map is mutableCopy. Keys and values pass Internal.checkNotNull before insertion. equals
 * compares byte[] values by content, and hashCode hashes byte[] keys and values by content, so two
 * maps with equal byte contents are equal and hash alike.
 */
package app.proto.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A {@link LinkedHashMap} that compares and hashes byte[] values by content
 * and can be made immutable.
 */
public final class FreezableMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * One shared frozen empty instance, returned by emptyMap; any mutation of it throws.
     */
    private static final FreezableMap EMPTY;

    /**
     * Only makeImmutable changes this field, and it only sets it to false, so freezing cannot be
     * undone.
     */
    private boolean mutable = true;

    static {
        EMPTY = new FreezableMap();
        EMPTY.mutable = false;
    }

    private FreezableMap() {
    }

    private FreezableMap(Map<K, V> withEntries) {
        super(withEntries);
    }

    public static <K, V> FreezableMap<K, V> emptyMap() {
        return EMPTY;
    }

    /**
     * Uses hashCode() for most values, but hashes byte[] arrays by content.
     */
    private static int hashCodeOf(Object value) {
        if (value instanceof byte[]) {
            // Content hash, so two distinct arrays holding the same bytes hash the same.
            return Internal.hashBytes((byte[]) value);
        } else if (value instanceof LazyField) {
            // LazyField values are not supported in hashing and throw.
            throw new UnsupportedOperationException();
        } else {
            return value.hashCode();
        }
    }

    /**
     * @throws UnsupportedOperationException if this instance has been frozen.
     */
    private final void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final void putAllFrom(FreezableMap<K, V> copyFrom) {
        checkMutable();
        // Skips the copy when the source is empty, but the freeze check above still runs first.
        if (!copyFrom.isEmpty()) {
            putAll(copyFrom);
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    public final void makeImmutable() {
        this.mutable = false;
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the shared empty set instead of a live view.
        return isEmpty() ? Collections.<Map.Entry<K, V>>emptySet()
                : super.entrySet();
    }

    /**
     * Compares with other map entries by value. For byte[] value entries,
     * compares the bytes.
     */
    @Override
    public final boolean equals(Object object) {
        if (object instanceof Map) {
            Map<?, ?> other = (Map<?, ?>) object;
            boolean match = this == other;
            // Maps of different sizes never match. With equal sizes, each key here must be present
            // in the other map with an equal value. For example, {k=[1,2]} equals another map
            // whose value for k is a separate array {1,2}.
            if (!match && size() == other.size()) {
                match = true;
                for (Map.Entry<K, V> entry : entrySet()) {
                    if (!other.containsKey(entry.getKey())
                            || !equals(entry.getValue(), other.get(entry.getKey()))) {
                        match = false;
                        break;
                    }
                }
            }
            return match;
        }
        return false;
    }

    /**
     * @see #equals
     */
    @Override
    public final int hashCode() {
        int hash = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            // Each entry adds key hash XOR value hash, and a sum does not depend on iteration
            // order, so equal maps hash equally.
            hash += hashCodeOf(entry.getKey())
                    ^ hashCodeOf(entry.getValue());
        }
        return hash;
    }

    public final FreezableMap<K, V> mutableCopy() {
        // The copy starts mutable, whatever the state of this map.
        return isEmpty() ? new FreezableMap<K, V>()
                : new FreezableMap<K, V>(this);
    }

    @Override
    public final V put(K key, V value) {
        checkMutable();
        Internal.checkNotNull(key);
        Internal.checkNotNull(value);
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> copyFrom) {
        checkMutable();
        // Every entry is checked before any is inserted.
        for (K key : copyFrom.keySet()) {
            Internal.checkNotNull(key);
            Internal.checkNotNull(copyFrom.get(key));
        }
        super.putAll(copyFrom);
    }

    @Override
    public final V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public final boolean isMutable() {
        return mutable;
    }

    /**
     * Compares two values, byte[] arrays by content.
     */
    private static boolean equals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        // When only one side is byte[], this falls back to plain equals, which is reference
        // identity for arrays.
        return a.equals(b);
    }
}
