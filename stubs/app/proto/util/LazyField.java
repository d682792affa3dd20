// Stand-in for the protocol-buffer runtime's lazily parsed field: holds the field's value.
package app.proto.util;

class LazyField {
    private final Object value;

    LazyField(Object value) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }
}
