// Stand-in for the protocol-buffer runtime's repeated int field list type.
package app.proto.util;

interface MutableIntList extends MutableProtoList {
    @Override
    MutableIntList mutableCopyWithCapacity(int capacity);
}
