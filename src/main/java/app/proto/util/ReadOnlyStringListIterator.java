/*
 * Iterates a ReadOnlyStringList by handing movement and index queries to a list iterator over the
 * outer list's wrapped LazyList, opened at the start position, so positions match the wrapped
 * list. add, set and remove each throw UnsupportedOperationException, which keeps the iteration
 * read-only.
 */
package app.proto.util;

import java.util.ListIterator;

final class ReadOnlyStringListIterator implements ListIterator {

    ReadOnlyStringListIterator(ReadOnlyStringList outer, int startIndex) {
        this.outer = outer;
        this.startIndex = startIndex;
        // The delegate is created once here, so any out-of-range error from the wrapped list's
        // listIterator surfaces at construction.
        this.delegate = outer.wrapped.listIterator(startIndex);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        // Returns the wrapped element without the String cast that ReadOnlyStringList.get applies.
        return delegate.next();
    }

    @Override
    public final int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    private final int startIndex;
    private final ReadOnlyStringList outer;
    private ListIterator<String> delegate;
}
