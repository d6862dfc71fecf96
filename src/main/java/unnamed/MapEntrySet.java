/*
 * Set view of the entries of a CompactSortedMap. Every operation reads or writes the backing map,
 * so changes made through either side show in the other. An entry is a member when its key maps to
 * an equal value; add and remove test that first, and iteration walks the map through a
 * SortedEntryIterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet
        extends AbstractSet {

    public final CompactSortedMap map;

    public MapEntrySet(CompactSortedMap map, byte[] unused) {
        Objects.requireNonNull(map);
        this.map = map;
    }

    /**
     * Adds only when no equal entry exists; if the key is present with another value, putSorted
     * replaces that value and true is returned. Keys must be Comparable or the cast throws.
     */
    public final boolean add(Object object) {
        Map.Entry entry = (Map.Entry) object;
        if (!contains(entry)) {
            map.putSorted((Comparable) entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean contains(Object object) {
        Map.Entry entry;
        Object key, value1, value2;
        // Matches when the stored value is the same object or equal. A null entry value matches
        // only when the key is present and get yields null.
        return ((value1 = map.get(key = (entry = (Map.Entry) object).getKey())) == (value2 = entry.getValue())
                        && (value2 != null || map.containsKey(key))
                        || !(value1 == null) && value1.equals(value2));
    }

    public final Iterator iterator() {
        return new SortedEntryIterator(map, null);
    }

    /**
     * Removes only when both key and value match; an entry with the right key but a different
     * value leaves the map unchanged and returns false.
     */
    public final boolean remove(Object object) {
        Map.Entry entry = (Map.Entry) object;
        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    public final int size() {
        return map.size();
    }

}
