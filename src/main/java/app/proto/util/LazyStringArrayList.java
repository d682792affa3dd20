/*
 * Keeps a list of strings in an ArrayList of Objects where each slot holds a String, a ByteString
 * or a byte array, converting slots to String as they are read. get decodes UTF-8 and writes the
 * String back into the slot only when the bytes are valid UTF-8, so later reads skip decoding
 * while invalid bytes are decoded again on every read. Mutators call ensureIsMutable first and
 * then bump modCount. A shared immutable DEFAULT_INSTANCE is built once in the static block.
 */
package app.proto.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list of strings backed by an ArrayList whose elements may also be held as
 * {@link ByteString}s or UTF-8 bytes until they are read.
 */
public final class LazyStringArrayList extends AbstractProtoList implements LazyList, RandomAccess {

    /**
     * Each slot is a String, ByteString or byte[]; toStringValue and get rely on this and cast
     * anything else to byte[].
     */
    private final List<Object> list;

    private static final LazyStringArrayList DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new LazyStringArrayList();
        // Marked immutable right after construction so the shared instance rejects every mutator.
        DEFAULT_INSTANCE.markImmutable();
    }

    /**
     * Constructs a new mutable {@code LazyStringArrayList} with default capacity.
     */
    public LazyStringArrayList() {
        this(10);
    }

    /**
     * Constructs a new mutable {@code LazyStringArrayList} with the given capacity.
     */
    public LazyStringArrayList(final int initialCapacity) {
        this(new ArrayList<Object>(initialCapacity));
    }

    /**
     * Converts a raw slot to String without storing the result back; remove and set use it for the
     * values they return.
     */
    private static String toStringValue(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            return ((ByteString) o).toStringUtf8();
        } else {
            return Internal.bytesToString((byte[]) o);
        }
    }

    /**
     * Constructs a new mutable {@code LazyStringArrayList} backed by {@code list}.
     */
    private LazyStringArrayList(final ArrayList<Object> list) {
        this.list = list;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        // The cast throws ClassCastException for a non-String element before the backing list
        // changes.
        list.add(index, (String) element);
        modCount++;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public boolean addAll(int index, Collection c) {
        ensureIsMutable();

        // Another lazy list contributes its raw slots through an unmodifiable view, so ByteString
        // and byte[] entries are copied over without being decoded.
        if (c instanceof LazyList) {
            c = ((LazyList) c).getUnmodifiableView();
        }
        boolean ret = list.addAll(index, c);
        modCount++;
        return ret;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public boolean addAll(Collection c) {
        return addAll(size(), c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MutableProtoList mutableCopyWithCapacity(int capacity) {
        // The capacity must cover the current elements; for example, size 3 with capacity 2
        // throws.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<Object> newList = new ArrayList<Object>(capacity);
        // Copies the raw slots, so the copy keeps any undecoded bytes and shares the element
        // objects with this list.
        newList.addAll(list);
        return new LazyStringArrayList(newList);
    }

    @Override
    public void addByteString(ByteString element) {
        ensureIsMutable();
        list.add(element);
        modCount++;
    }

    @Override
    public void clear() {
        ensureIsMutable();
        list.clear();
        modCount++;
    }

    @Override
    public Object get(int index) {
        final Object o = list.get(index);
        if (o instanceof String) {
            return o;
        }

        if (o instanceof ByteString) {
            final ByteString bs = (ByteString) o;
            final String s = bs.toStringUtf8();
            // Only valid UTF-8 replaces the raw slot; otherwise the bytes stay stored and getRaw
            // still returns them.
            if (bs.isValidUtf8()) {
                list.set(index, s);
            }
            return s;
        } else {
            final byte[] ba = (byte[]) o;
            final String s = Internal.bytesToString(ba);
            if (Internal.isValidUtf8(ba)) {
                list.set(index, s);
            }
            return s;
        }
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        Object o = list.remove(index);
        modCount++;
        return toStringValue(o);
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        return toStringValue(list.set(index, (String) element));
    }

    @Override
    public List<?> getUnmodifiableView() {
        return Collections.unmodifiableList(list);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public LazyList makeImmutable() {
        // A mutable list is wrapped in a ReadOnlyStringList; an already immutable one is returned
        // as is.
        if (isMutable()) {
            return new ReadOnlyStringList(this);
        } else {
            return this;
        }
    }

    @Override
    public Object getRaw(int index) {
        // Returns the stored String, ByteString or byte[] without decoding it or caching a String.
        return list.get(index);
    }
}
