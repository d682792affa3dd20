// Stand-in for the protocol-buffer runtime's set of extension fields: each field's descriptor and its message.
package app.proto.util;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class FieldSet<T> {
    final Map<T, Object> fields = new LinkedHashMap<>();

    Iterator<Map.Entry<T, Object>> iterator() {
        return fields.entrySet().iterator();
    }

    // The size as MessageWriter.writeMessage writes each field.
    int getSerializedSize() {
        int size = 0;
        for (Map.Entry<T, Object> entry : fields.entrySet()) {
            Object value = entry.getValue() instanceof LazyField ? ((LazyField) entry.getValue()).getValue() : entry.getValue();
            size += CodedOutputByteBufferNano.computeMessageSize(((FieldDescriptorLite<?>) entry.getKey()).getNumber(), (MessageNano) value);
        }
        return size;
    }

    // The compact messages have no required fields.
    boolean isInitialized() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldSet && fields.equals(((FieldSet<?>) o).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }
}
