// Stand-in for the unknown fields of a compact message: each field's tag and its encoded value, in order.
package app.proto.util;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UnknownFieldSet implements Cloneable {
    private ArrayList<Integer> tags = new ArrayList<>();
    private ArrayList<byte[]> values = new ArrayList<>();

    void add(int tag, byte[] value) {
        tags.add(tag);
        values.add(value);
    }

    void addAll(UnknownFieldSet other) {
        tags.addAll(other.tags);
        values.addAll(other.values);
    }

    List<Integer> tags() {
        return tags;
    }

    List<byte[]> values() {
        return values;
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    int size() {
        int size = 0;
        for (int i = 0; i < tags.size(); i++) {
            size += CodedOutputByteBufferNano.computeRawVarint32Size(tags.get(i)) + values.get(i).length;
        }
        return size;
    }

    void writeTo(CodedOutputByteBufferNano out) throws IOException {
        for (int i = 0; i < tags.size(); i++) {
            out.writeRawVarint32(tags.get(i));
            out.writeRawBytes(values.get(i));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UnknownFieldSet) || !tags.equals(((UnknownFieldSet) o).tags)) {
            return false;
        }
        for (int i = 0; i < values.size(); i++) {
            if (!Arrays.equals(values.get(i), ((UnknownFieldSet) o).values.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = tags.hashCode();
        for (byte[] value : values) {
            hash = 31 * hash + Arrays.hashCode(value);
        }
        return hash;
    }

    @Override
    public Object clone() {
        UnknownFieldSet copy = new UnknownFieldSet();
        copy.tags.addAll(tags);
        copy.values.addAll(values);
        return copy;
    }
}
