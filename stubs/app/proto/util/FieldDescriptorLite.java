// Stand-in for the protocol-buffer runtime's description of an extension field.
package app.proto.util;

interface FieldDescriptorLite<T> {
    FieldType getLiteJavaType();

    boolean isRepeated();

    boolean isPacked();

    int getNumber();
}
