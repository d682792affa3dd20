// Stand-in for the compact messages' repeated-field helpers: hands on to protobuf-javanano's WireFormatNano.
package app.proto.util;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

final class RepeatedFields {
    static final int[] EMPTY_INT_ARRAY = WireFormatNano.EMPTY_INT_ARRAY;

    private RepeatedFields() {
    }

    static int getRepeatedFieldArrayLength(CodedInputStream input, int tag) throws IOException {
        return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
    }
}
