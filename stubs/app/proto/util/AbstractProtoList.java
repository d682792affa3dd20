// Stand-in for the protocol-buffer runtime's base of the repeated-field lists: a list that can be frozen.
package app.proto.util;

import java.util.AbstractList;

abstract class AbstractProtoList extends AbstractList implements MutableProtoList {
    private boolean mutable = true;

    public boolean isMutable() {
        return mutable;
    }

    public final void markImmutable() {
        mutable = false;
    }

    protected final void ensureIsMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
