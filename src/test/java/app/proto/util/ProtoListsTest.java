/*
 * Tests editing, copying and freezing of LongArrayList, IntValueList, LazyStringArrayList with its
 * immutable view, and FreezableMap. After markImmutable or makeImmutable, the tested mutators
 * throw UnsupportedOperationException, while copies made from frozen containers stay mutable.
 */
package app.proto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ProtoListsTest {

    /**
     * add, set and remove must each throw on a frozen list.
     */
    private static void assertFrozen(List list, Object element) {
        assertThrows(UnsupportedOperationException.class, () -> list.add(element));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, element));
        assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
    }

    @Test
    public void longAndIntListsAddReadRemoveAndRefuseChangesOnceFrozen() {
        LongArrayList longs = new LongArrayList();
        IntValueList ints = new IntValueList();
        for (int i = 0; i < 12; i++) {
            // Multiples of ten billion exceed the int range, so the long list must keep full
            // 64-bit values.
            longs.addLong(i * 10_000_000_000L);
            ints.addInt(-i);
        }
        // Inserting at 0 shifts the 12 added values up, making 13, so index 12 now holds the last
        // ones: 11 times 10,000,000,000 and -11.
        longs.add(0, 7L);
        ints.add(0, 7);
        assertEquals(13, longs.size());
        assertEquals(110_000_000_000L, longs.getLong(12));
        assertEquals(-11, ints.getInt(12));
        assertEquals(7L, longs.remove(0));
        // The Object cast selects removal by value, so the 7 is removed rather than the element at
        // index 7.
        assertTrue(ints.remove((Object) 7));
        // set returns the old value, here the 0 that became first once 7 was removed.
        assertEquals(Long.valueOf(0), longs.set(0, 5L));
        assertEquals(Arrays.asList(0, -1, -2), ints.subList(0, 3));
        // Appending a copy of itself doubles the 12 values to 24, so index 12 is the copy's first
        // element, 5.
        longs.addAll(longs.mutableCopyWithCapacity(20));
        assertEquals(24, longs.size());
        assertEquals(5L, longs.getLong(12));
        // ints is back to 12 elements after the removal, so index 12 is past the end.
        assertThrows(IndexOutOfBoundsException.class, () -> ints.getInt(12));

        // The copy equals the original and stays mutable after the original is frozen.
        MutableIntList copy = ints.mutableCopyWithCapacity(12);
        assertEquals(ints, copy);
        longs.markImmutable();
        ints.markImmutable();
        assertFrozen(longs, 1L);
        assertFrozen(ints, 1);
        copy.add(3);
        assertEquals(13, copy.size());
    }

    @Test
    public void stringListReadsBytesAsTextAndItsViewRefusesChanges() {
        LazyStringArrayList strings = new LazyStringArrayList();
        strings.add("a");
        // Stored as UTF-8 bytes but expected back as the decoded text.
        strings.addByteString(new ByteString("\u00e9t\u00e9".getBytes(StandardCharsets.UTF_8)));
        strings.addAll(Arrays.asList("b", "c"));
        assertEquals(Arrays.asList("a", "\u00e9t\u00e9", "b", "c"), strings);
        // getRaw at index 1 is expected to equal the decoded text after the list comparison above
        // has read every element.
        assertEquals("\u00e9t\u00e9", strings.getRaw(1));
        assertEquals("a", strings.remove(0));

        // makeImmutable returns a read-only view; strings itself stays mutable until markImmutable
        // below.
        LazyList view = strings.makeImmutable();
        assertEquals(Arrays.asList("\u00e9t\u00e9", "b", "c"), view);
        assertEquals(Arrays.asList("\u00e9t\u00e9", "b", "c"), Arrays.asList(view.toArray()));
        assertFrozen(view, "x");
        assertThrows(UnsupportedOperationException.class, () -> view.listIterator(0).remove());
        strings.markImmutable();
        assertFrozen(strings, "x");
        // On an already frozen list, makeImmutable yields a list equal to it.
        assertEquals(strings, strings.makeImmutable());
    }

    @Test
    public void mapComparesBytesByContentAndRefusesChangesOnceFrozen() {
        FreezableMap<String, Object> map = FreezableMap.<String, Object>emptyMap().mutableCopy();
        FreezableMap<String, Object> other = map.mutableCopy();
        // Separate byte arrays with equal content must make the maps equal with equal hashes, and
        // changing one byte makes them differ.
        map.put("k", new byte[] {1, 2});
        other.put("k", new byte[] {1, 2});
        assertEquals(map, other);
        assertEquals(map.hashCode(), other.hashCode());
        other.put("k", new byte[] {1, 3});
        assertNotEquals(map, other);
        // Null values are rejected with a NullPointerException.
        assertThrows(NullPointerException.class, () -> map.put("n", null));

        map.makeImmutable();
        assertFalse(map.isMutable());
        assertThrows(UnsupportedOperationException.class, () -> map.put("j", "v"));
        assertThrows(UnsupportedOperationException.class, () -> map.remove("k"));
        assertThrows(UnsupportedOperationException.class, map::clear);
        // The shared empty map is frozen itself, which is why maps here start from mutableCopy.
        assertThrows(UnsupportedOperationException.class, () -> FreezableMap.emptyMap().put("k", "v"));
        // A copy of the frozen map is mutable; putAllFrom replaces "k" with other's array, so the
        // two maps end up equal.
        FreezableMap<String, Object> copy = map.mutableCopy();
        copy.putAllFrom(other);
        assertEquals(other, copy);
    }
}
