// Stand-in for the protocol-buffer runtime's repeated-field list type.
package app.proto.util;

import java.util.List;

interface MutableProtoList extends List {
    MutableProtoList mutableCopyWithCapacity(int capacity);
}
