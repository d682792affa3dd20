/*
 * A growable list of primitive ints that also answers boxed Integer calls, backed by an int array
 * whose first count slots hold the elements. Every mutator calls ensureIsMutable first, and each
 * change in size bumps modCount. Single insertions go through insertAt, which grows the array by
 * half plus one when it is full. addAll copies array to array when the source is also an
 * IntValueList. Index checks compare against count, not the array length, so spare slots are never
 * read.
 */
package app.proto.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

final class IntValueList extends AbstractProtoList implements MutableIntList, IndexedList, RandomAccess {
    /**
     * Only indices below count hold elements; later slots are spare capacity or stale values.
     */
    private int[] elements;
    private int count;

    /**
     * The cast throws if obj is not an Integer, and unboxing throws on null.
     */
    @Override
    public final void add(int i, Object obj) {
        insertAt(i, ((Integer) obj).intValue());
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Internal.checkNotNull(collection);
        // Any other collection type goes through the base class's element-by-element path.
        if (!(collection instanceof IntValueList)) {
            return super.addAll(collection);
        }
        IntValueList other = (IntValueList) collection;
        int otherCount = other.count;
        if (otherCount == 0) {
            return false;
        }
        int oldCount = this.count;
        // Guards against int overflow of the combined size and reports it as OutOfMemoryError
        // before anything changes.
        if (Integer.MAX_VALUE - oldCount < otherCount) {
            throw new OutOfMemoryError();
        }
        int newCount = oldCount + otherCount;
        int[] array = this.elements;
        // Grows to exactly the combined size with no spare room, so the next single add grows the
        // array again.
        if (newCount > array.length) {
            this.elements = Arrays.copyOf(array, newCount);
        }
        // this.count still holds the old size here, so the copy lands right after the existing
        // elements.
        System.arraycopy(other.elements, 0, this.elements, this.count, other.count);
        this.count = newCount;
        this.modCount++;
        return true;
    }

    private IntValueList(int[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    /**
     * Starts with room for 10 ints and no elements.
     */
    IntValueList() {
        this(new int[10], 0);
    }

    public final void addInt(int value) {
        insertAt(this.count, value);
    }

    @Override
    public final MutableIntList mutableCopyWithCapacity(int capacity) {
        // The copy keeps count and pads the extra slots with zeros; a capacity below count would
        // drop elements, so it is refused.
        if (capacity < this.count) {
            throw new IllegalArgumentException();
        }
        return new IntValueList(Arrays.copyOf(this.elements, capacity), this.count);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntValueList)) {
            // A non-IntValueList argument falls back to the base class's comparison.
            return super.equals(obj);
        }
        IntValueList other = (IntValueList) obj;
        if (this.count != other.count) {
            return false;
        }
        int[] otherElements = other.elements;
        for (int i = 0; i < this.count; i++) {
            if (this.elements[i] != otherElements[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier scheme as List.hashCode, since an Integer hashes to its own
        // value: [1, 2] gives (1*31+1)*31+2 = 994.
        int result = 1;
        for (int i = 0; i < this.count; i++) {
            result = (result * 31) + this.elements[i];
        }
        return result;
    }

    @Override
    public final Object get(int i) {
        return Integer.valueOf(getInt(i));
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final Object set(int i, Object obj) {
        // The cast runs before the mutability and index checks; set leaves modCount alone because
        // the size does not change.
        int intValue = ((Integer) obj).intValue();
        ensureIsMutable();
        checkIndex(i);
        int[] array = this.elements;
        int previous = array[i];
        array[i] = intValue;
        return Integer.valueOf(previous);
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        int[] array = this.elements;
        int removed = array[i];
        int oldCount = this.count;
        // Removing the last element needs no shift; otherwise the tail moves left one slot, so
        // removing index 1 of [4, 5, 6] gives [4, 6].
        if (i < oldCount - 1) {
            System.arraycopy(array, i + 1, array, i, (oldCount - i) - 1);
        }
        this.count--;
        this.modCount++;
        return Integer.valueOf(removed);
    }

    @Override
    public final boolean remove(Object obj) {
        ensureIsMutable();
        for (int i = 0; i < this.count; i++) {
            // Only the first match is removed, and a null obj throws NullPointerException here.
            if (obj.equals(Integer.valueOf(this.elements[i]))) {
                int[] array = this.elements;
                System.arraycopy(array, i + 1, array, i, (this.count - i) - 1);
                this.count--;
                this.modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        // Only the order of the two bounds is checked here.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        int[] array = this.elements;
        System.arraycopy(array, toIndex, array, fromIndex, this.count - toIndex);
        this.count -= toIndex - fromIndex;
        this.modCount++;
    }

    private final void insertAt(int i, int value) {
        ensureIsMutable();
        // i may equal count, which appends.
        if (i < 0 || i > this.count) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        int[] array = this.elements;
        int length = array.length;
        int oldCount = this.count;
        // With spare capacity the tail shifts right in place; otherwise a new array of 1.5 times
        // plus one is built (a full array of 10 grows to 16), and the parts before and after i are
        // copied around the gap.
        if (oldCount < length) {
            System.arraycopy(array, i, array, i + 1, oldCount - i);
        } else {
            int[] grown = new int[((oldCount * 3) / 2) + 1];
            System.arraycopy(array, 0, grown, 0, i);
            System.arraycopy(this.elements, i, grown, i + 1, this.count - i);
            this.elements = grown;
        }
        this.elements[i] = value;
        this.count++;
        this.modCount++;
    }

    private final String outOfBoundsMessage(int i) {
        int size = this.count;
        // 35 is only the builder's starting capacity.
        StringBuilder sb = new StringBuilder(35);
        sb.append("Index:");
        sb.append(i);
        sb.append(", Size:");
        sb.append(size);
        return sb.toString();
    }

    private final void checkIndex(int i) {
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    static {
        new IntValueList().markImmutable();
    }
}
