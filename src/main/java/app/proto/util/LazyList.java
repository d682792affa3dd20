package app.proto.util;

import java.util.List;

/**
 * A {@link java.util.List} whose elements may be held as strings, {@link ByteString}s or bytes.
 */
public interface LazyList extends List {

    /** Adds the given {@link ByteString} as an element. */
    void addByteString(ByteString element);

    /**
     * Returns the element at the specified position without converting it.
     */
    Object getRaw(int index);

    /**
     * Returns an unmodifiable list view of this list.
     */
    List<?> getUnmodifiableView();

    /**
     * Returns an immutable view of this list, or the list itself if it is already immutable.
     */
    LazyList makeImmutable();
}
