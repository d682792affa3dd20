/*
 * Stores longs unboxed in a growable array, with count marking how many leading slots are in use;
 * equals, hashCode and the index checks ignore slots past count. The Object-based List methods box
 * and unbox through getLong and insertLong, and every mutator calls ensureIsMutable first. addAll
 * copies directly between arrays when the other collection is also a LongArrayList and otherwise
 * defers to the superclass.
 */
package app.proto.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * A list of longs on top of a primitive array.
 */
final class LongArrayList extends AbstractProtoList implements MutableProtoList, LongList, RandomAccess {

    /**
     * Backing storage; its length is the capacity and may exceed count.
     */
    private long[] array;
    private int count;

    /** Constructs a new mutable {@code LongArrayList} with default capacity. */
    LongArrayList() {
        this(new long[10], 0);
    }

    private LongArrayList(long[] other, int size) {
        array = other;
        count = size;
    }

    private void insertLong(int index, long element) {
        ensureIsMutable();
        // index may equal count, which appends at the end.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
        // When the array is full it grows to count*3/2 + 1 (for example 10 becomes 16), and the
        // gap at index is opened during the copy so each element moves only once.
        if (count < array.length) {
            // Shift everything over to make room
            System.arraycopy(array, index, array, index + 1, count - index);
        } else {
            // Resize to 1.5x the size
            int length = ((count * 3) / 2) + 1;
            long[] newArray = new long[length];

            // Copy the first part directly
            System.arraycopy(array, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(array, index, newArray, index + 1, count - index);
            array = newArray;
        }

        array[index] = element;
        count++;
        modCount++;
    }

    @Override
    public void add(int index, Object element) {
        // Unboxing throws NullPointerException for null and ClassCastException for a non-Long
        // element.
        insertLong(index, (Long) element);
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureIsMutable();

        Internal.checkNotNull(collection);
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }

        LongArrayList list = (LongArrayList) collection;
        if (list.count == 0) {
            return false;
        }

        // Room left before count would pass Integer.MAX_VALUE; checking it first keeps newSize
        // from overflowing.
        int overflow = Integer.MAX_VALUE - count;
        if (overflow < list.count) {
            // The tracked elements cannot be stored in an int.
            throw new OutOfMemoryError();
        }

        int newSize = count + list.count;
        if (newSize > array.length) {
            // Grows to exactly the needed size, leaving no spare capacity.
            array = Arrays.copyOf(array, newSize);
        }

        System.arraycopy(list.array, 0, array, count, list.count);
        count = newSize;
        modCount++;
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException {@inheritDoc}
     */
    @Override
    public MutableProtoList mutableCopyWithCapacity(int capacity) {
        if (capacity < count) {
            throw new IllegalArgumentException();
        }
        // Arrays.copyOf pads with zeros beyond the old length, or cuts only unused slots, since
        // capacity is at least count.
        return new LongArrayList(Arrays.copyOf(array, capacity), count);
    }

    public void addLong(long element) {
        insertLong(count, element);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Objects that are not a LongArrayList go to the superclass equals.
        if (!(o instanceof LongArrayList)) {
            return super.equals(o);
        }

        LongArrayList other = (LongArrayList) o;
        if (count != other.count) {
            return false;
        }

        final long[] arr = other.array;
        for (int i = 0; i < count; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Object get(int index) {
        return getLong(index);
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < count; i++) {
            // Starts from 1 and folds in each element's hashLong with factor 31 in order, so an
            // empty list hashes to 1.
            result = (31 * result) + Internal.hashLong(array[i]);
        }
        return result;
    }

    public long getLong(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        long value = array[index];
        // Removing the last element needs no shift.
        if (index < count - 1) {
            // Shift everything over to replace the removed element.
            System.arraycopy(array, index + 1, array, index, count - index - 1);
        }
        count--;
        modCount++;
        return value;
    }

    @Override
    public boolean remove(Object o) {
        ensureIsMutable();
        for (int i = 0; i < count; i++) {
            // o.equals compares against the boxed long, so only a Long of the same value matches
            // (Integer 5 does not match 5L); only the first match is removed.
            if (o.equals(array[i])) {
                System.arraycopy(array, i + 1, array, i, count - i - 1);
                count--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Moves the tail from toIndex down to fromIndex; for example, count 5 with range [1,3)
        // moves elements 3 and 4 to slots 1 and 2, and count becomes 3.
        System.arraycopy(array, toIndex, array, fromIndex, count - toIndex);
        count -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        // The element is unboxed before the mutability and index checks, so a wrong element type
        // fails first.
        long value = (Long) element;
        ensureIsMutable();
        checkIndex(index);
        long toReturn = array[index];
        array[index] = value;
        return toReturn;
    }

    @Override
    public int size() {
        return count;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
    }

    private String makeOutOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + count;
    }

    static {
        new LongArrayList().markImmutable();
    }
}
