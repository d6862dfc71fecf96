/*
 * Lookup and compaction helpers for IntSparseArray, whose keys are kept sorted in the first size
 * slots and whose deleted values are marked with EMPTY_MARKER until compact squeezes them out.
 */
package unnamed;

public final class SparseArrayKt {
    /**
     * Compared by identity, so no stored value can be taken for a deleted slot.
     */
    public static final Object EMPTY_MARKER = new Object();

    public static final void gc(IntSparseArray array) {
        compact(array);
    }

    public static final Object getEMPTY_MARKER() {
        return EMPTY_MARKER;
    }

    public static final <E> E get(IntSparseArray<E> array, int key) {
        int k = IntArrays.binarySearch(array.keys, array.size, key);
        // A negative search result means the key is absent, and a found slot holding the marker
        // was deleted, so both cases give null.
        if (k < 0 || array.values[k] == EMPTY_MARKER) {
            return null;
        }
        return (E) array.values[k];
    }

    public static final <E> E getOrDefault(IntSparseArray<E> array, int key, E defaultValue) {
        int k = IntArrays.binarySearch(array.keys, array.size, key);
        if (k < 0 || array.values[k] == EMPTY_MARKER) {
            return defaultValue;
        }
        return (E) array.values[k];
    }

    // Moves the live entries to the front, dropping deleted ones.
    public static final <E> void compact(IntSparseArray<E> array) {
        int i = 0;
        int size = array.size;
        int[] keys = array.keys;
        Object[] values = array.values;
        int i2 = 0;
        while (true) {
            // i reads every slot while i2 counts live entries; for values A, marker, B with size
            // 3, B moves to slot 1 and size becomes 2.
            if (i == size) {
                break;
            }
            Object value = values[i];
            if (value != EMPTY_MARKER) {
                if (i != i2) {
                    keys[i2] = keys[i];
                    values[i2] = value;
                    // The old slot is cleared so the moved value is not referenced twice.
                    values[i] = null;
                }
                i2++;
            }
            i++;
        }
        // garbage false records that no marked slots remain below size.
        array.garbage = false;
        array.size = i2;
    }
}
