/*
 * Tests several collection types and array helpers: SimpleArrayMap with colliding hashes, null
 * keys and views that write back; LongSparseArray's sorted keys and independent clones;
 * LinkedEntryMap's links after removal; IterableHelpers.toList's choice of result list;
 * ArrayOps.copyRangeInto's flag defaults; and DuplicateEntryInfo's message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class CollectionsTest {
    @Test
    public void arrayMapKeepsEntriesWithEqualHashesApartAndEditsThroughItsViews() {
        // "Aa" and "BB" share a hash code.
        SimpleArrayMap map = new SimpleArrayMap();
        map.put("Aa", 1);
        map.put("BB", 2);
        map.put(null, 3);
        // Putting Aa again replaces its value without adding an entry, so three keys remain, one
        // of them null.
        map.put("Aa", 4);
        assertEquals(3, map.size());
        assertEquals(4, map.get("Aa"));
        assertEquals(2, map.get("BB"));
        assertEquals(3, map.get(null));

        // Removal through the entry-set iterator and setValue on an entry both change the map
        // itself.
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if ("BB".equals(entry.getKey())) {
                it.remove();
            } else if ("Aa".equals(entry.getKey())) {
                entry.setValue(5);
            }
        }
        map.keySet().remove(null);
        // Equality with a plain singleton map shows the map compares by its entries.
        assertEquals(Collections.singletonMap("Aa", 5), map);
        assertTrue(map.values().contains(5));

        HashMap more = new HashMap();
        more.put("x", 6);
        map.putAll(more);
        // The copy constructor takes the entries at that moment, so removing x from map leaves it
        // in copy.
        SimpleArrayMap copy = new SimpleArrayMap(map);
        map.remove("x");
        assertEquals(6, copy.get("x"));
        assertFalse(map.containsKey("x"));
    }

    @Test
    public void longSparseArrayKeepsKeysSortedAndClonesApart() {
        LongSparseArray array = new LongSparseArray();
        for (long key : new long[]{30, 10, 20, 10}) {
            array.put(key, key * 2);
        }
        for (long key = 100; key < 120; key++) {
            array.put(key, key);
        }
        // Key 10 repeats, so the first loop adds three keys and the second twenty: 23 entries.
        assertEquals(23, array.size());
        // Key 20 holds 20 × 2 = 40, and the missing key 25 returns the given default −1.
        assertEquals(40L, array.get(20, -1L));
        assertEquals(-1L, array.get(25, -1L));
        // The clone is separate: 25 added to it stays out of the original, and clearing the
        // original leaves the clone's smallest key 10 with value 20.
        LongSparseArray clone = array.clone();
        clone.put(25, 0L);
        assertEquals(-1L, array.get(25, -1L));
        array.clear();
        assertEquals("{}", array.toString());
        assertEquals(20L, clone.valueAt(0));
    }

    @Test
    public void linkedEntryMapKeepsFirstValueAndUnlinksRemovedEntries() {
        LinkedEntryMap map = new LinkedEntryMap();
        assertNull(map.putEntry("a", 1));
        map.putEntry("b", 2);
        map.putEntry("c", 3);
        // For a key already present, putEntry returns the stored value 1.
        assertEquals(1, map.putEntry("a", 9));
        assertEquals(2, map.removeEntry("b"));
        assertNull(map.getEntry("b"));
        assertEquals(2, map.size);
        // After b is removed, head a links directly to tail c and size drops to 2.
        assertSame(map.tail, map.head.next);
        assertEquals(3, map.tail.value);
        assertNull(map.removeEntry("b"));
    }

    @Test
    public void toListGivesTheSharedEmptyListASingletonOrTheElements() {
        // An empty iterable yields the shared NoElements.LIST instance, one element an equal
        // single-element list, several a list of all of them.
        assertSame(NoElements.LIST, IterableHelpers.toList(() -> Collections.emptyIterator()));
        assertEquals(Collections.singletonList("a"), IterableHelpers.toList(() -> Arrays.asList("a").iterator()));
        assertEquals(Arrays.asList(1, 2, 3), IterableHelpers.toList(() -> Arrays.asList(1, 2, 3).iterator()));
    }

    @Test
    public void copyRangeIntoUsesDefaultsForFlaggedArguments() {
        Object[] source = {1, 2, 3, 4};
        Object[] destination = new Object[4];
        // Flag 8: up to the end of source; offset and start are taken as given.
        ArrayOps.copyRangeInto(source, destination, 1, 2, 0, 8);
        // Start 2 runs to the end, copying 3 and 4 into destination from offset 1.
        assertArrayEquals(new Object[]{null, 3, 4, null}, destination);
        // Flags 2 and 4 default offset and start to 0 and end stays 1, so only source[0] = 1 lands
        // in destination[0].
        ArrayOps.copyRangeInto(source, destination, 3, 3, 1, 2 | 4);
        assertArrayEquals(new Object[]{1, 3, 4, null}, destination);
    }

    @Test
    public void duplicateEntryInfoNamesBothValues() {
        // The message names the key once and both values in order.
        assertEquals("Multiple entries with same key: a=1 and a=2",
                new DuplicateEntryInfo("a", 1, 2).duplicateKeyException().getMessage());
    }
}
