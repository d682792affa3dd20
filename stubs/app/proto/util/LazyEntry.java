// Stand-in for the protocol-buffer runtime's map entry whose value is a lazily parsed field.
package app.proto.util;

import java.util.AbstractMap;

class LazyEntry<K> extends AbstractMap.SimpleImmutableEntry<K, LazyField> {
    LazyEntry(K key, LazyField field) {
        super(key, field);
    }

    LazyField getField() {
        return getValue();
    }
}
