/*
 * Wraps a LazyList as a read-only List of strings. Size and raw reads go straight to the wrapped
 * list, get casts each element to String, and iteration uses ReadOnlyStringListIterator over the
 * wrapped list's own iterator. Adding a byte string is rejected, and makeImmutable returns this
 * same instance.
 */
package app.proto.util;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyStringList extends AbstractList
                                      implements RandomAccess, LazyList {
    public ReadOnlyStringList(LazyList list) {
        this.wrapped = list;
    }

    @Override
    public void addByteString(ByteString element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String get(int index) {
        // The cast throws ClassCastException if the wrapped element at index is not a String.
        return (String) wrapped.get(index);
    }

    @Override
    public Iterator<String> iterator() {
        return new ReadOnlyStringListIterator(this, 0);
    }

    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ReadOnlyStringListIterator(this, index);
    }

    @Override
    public List<?> getUnmodifiableView() {
        return wrapped.getUnmodifiableView();
    }

    @Override
    public int size() {
        return wrapped.size();
    }

    @Override
    public LazyList makeImmutable() {
        return this;
    }

    @Override
    public Object getRaw(int index) {
        return wrapped.getRaw(index);
    }

    /**
     * Package-visible so ReadOnlyStringListIterator can open its delegate iterator on the wrapped
     * list.
     */
    final LazyList wrapped;
}
