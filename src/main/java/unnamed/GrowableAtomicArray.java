/*
 * Index-addressed array of references that grows when a write lands past its end, while reads past
 * the end return null. Growth replaces the whole array through a volatile field, so readers see
 * either the old array or the new one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray<T> {
    private volatile AtomicReferenceArray<T> array;

    public GrowableAtomicArray(int initialLength) {
        this.array = new AtomicReferenceArray<>(initialLength);
    }

    public final int size() {
        return this.array.length();
    }

    public final T get(int i) {
        AtomicReferenceArray<T> atomicReferenceArray = this.array;
        // Indexes at or beyond the length give null, but a negative index still reaches
        // AtomicReferenceArray, which throws.
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void set(int i, T t) {
        AtomicReferenceArray<T> current = this.array;
        int length = current.length();
        if (i < length) {
            current.set(i, t);
            return;
        }
        // The array at least doubles. For example, length 4 with set(5) grows to max(6, 8) = 8,
        // and set(20) grows to 21.
        AtomicReferenceArray<T> grown = new AtomicReferenceArray<>(Math.max(i + 1, length * 2));
        int index = 0;
        while (index < length) {
            grown.set(index, current.get(index));
            index++;
        }
        grown.set(i, t);
        this.array = grown;
    }
}
