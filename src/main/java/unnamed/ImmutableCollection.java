/*
 * Base for read-only collections. Its add, remove, retain and clear methods throw
 * UnsupportedOperationException. Subclasses supply iteration, containment and size, and the base
 * class fills arrays from them. toArray(T[]) copies a backing array range directly when a subclass
 * exposes one through internalArray, and otherwise walks the iterator through copyIntoArray. The
 * nested builders grow an Object array by about 1.5x and clone it before writing when it is
 * flagged as shared.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
  public static final Object[] EMPTY_ARRAY = {};

  @Override
  @Deprecated
  public final boolean add(E obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final boolean addAll(Collection<? extends E> collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public abstract boolean contains(Object obj);

  public abstract boolean isPartialView();

  @Override
  public final Object[] toArray() {
    return toArray(EMPTY_ARRAY);
  }

  @Override
  public abstract UnmodifiableIterator<E> iterator();

  /**
   * Empty collections map to ImmutableList.of(); otherwise a fresh toArray copy is handed to
   * ImmutableList.n.
   */
  public ImmutableList<E> toImmutableList() {
    return isEmpty() ? ImmutableList.of() : ImmutableList.n(toArray());
  }

  /**
   * Writes elements from index i onward and returns the index after the last one written, so
   * copies can be chained; the caller must supply enough room.
   */
  public int copyIntoArray(Object[] objArr, int i) {
    Iterator<E> it = iterator();
    while (it.hasNext()) {
      objArr[i] = it.next();
      i++;
    }
    return i;
  }

  @Override
  @Deprecated
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  /**
   * Returning null makes toArray(T[]) take the iterator path. A subclass that returns an array
   * here must also override the start and end methods, which otherwise throw.
   */
  public Object[] internalArray() {
    return null;
  }

  public int internalArrayStart() {
    throw new UnsupportedOperationException();
  }

  public int internalArrayEnd() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final boolean remove(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final boolean removeAll(Collection<?> collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final boolean retainAll(Collection<?> collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final <T> T[] toArray(T[] objArr) {
    Preconditions2.checkNotNull(objArr);
    int size = size();
    // The backing-array shortcut is taken only when the caller's array is too small; otherwise
    // elements go into the caller's own array.
    if (objArr.length < size) {
      Object[] internalArray = internalArray();
      if (internalArray != null) {
        return ToArrayHelper.copy(
            internalArray, internalArrayEnd(), internalArrayStart(), objArr);
      }
      objArr = ArrayHelper.newArray(objArr, size);
    } else if (objArr.length > size) {
      // As the Collection.toArray contract requires, the slot right after the last element is set
      // to null when the array is longer than the collection.
      objArr[size] = null;
    }
    copyIntoArray(objArr, 0);
    return objArr;
  }

  public abstract static class Builder<E> {
    public static int calculateNewCapacity(int oldCapacity, int minCapacity) {
      // minCapacity comes from size plus the added count, so a negative value means that sum
      // overflowed int.
      if (minCapacity < 0) {
        throw new AssertionError("cannot store more than MAX_VALUE elements");
      }
      // Grows by half plus one, so oldCapacity 4 gives 7. If that is still below minCapacity, for
      // example old 4 and min 20, the next power of two at or above min is used: highestOneBit(19)
      // is 16, and shifting gives 32.
      int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
      int result = newCapacity;
      if (newCapacity < minCapacity) {
        result = Integer.highestOneBit(minCapacity - 1) << 1;
      }
      // Doubling past the int range turns the value negative, so it is capped at
      // Integer.MAX_VALUE.
      if (result < 0) {
        return Integer.MAX_VALUE;
      }
      return result;
    }

    public abstract Builder<E> add2(E obj);

    public Builder<E> addAll2(Iterator<? extends E> it) {
      while (it.hasNext()) {
        add2(it.next());
      }
      return this;
    }
  }

  public abstract static class ArrayBuilder<E> extends Builder<E> {
    public Object[] contents;
    /**
     * When true, contents may be referenced elsewhere, so ensureCapacity clones it before the next
     * write.
     */
    public boolean sharedArray;
    public int size;

    public ArrayBuilder(int initialCapacity) {
      Checks.checkNonnegative(initialCapacity, "initialCapacity");
      this.contents = new Object[initialCapacity];
      this.size = 0;
    }

    public ArrayBuilder<E> append(E obj) {
      Preconditions2.checkNotNull(obj);
      // Capacity is ensured before the write so that a full or shared array is replaced first.
      ensureCapacity(this.size + 1);
      Object[] objArr = this.contents;
      int i = this.size;
      this.size = i + 1;
      objArr[i] = obj;
      return this;
    }

    public Builder<E> appendAll(E... objArr) {
      appendArray(objArr, objArr.length);
      return this;
    }

    /**
     * Only the first i entries of objArr are appended; they are checked before the capacity
     * changes or any copy happens.
     */
    public final void appendArray(Object[] objArr, int i) {
      ArrayHelper.checkElementsNotNull(objArr, i);
      ensureCapacity(this.size + i);
      System.arraycopy(objArr, 0, this.contents, this.size, i);
      this.size += i;
    }

    public final void ensureCapacity(int minCapacity) {
      Object[] objArr = this.contents;
      if (objArr.length < minCapacity) {
        // Growing already produces a private copy, so the shared flag can be cleared.
        this.contents = Arrays.copyOf(objArr, Builder.calculateNewCapacity(objArr.length, minCapacity));
        this.sharedArray = false;
      } else {
        boolean z = this.sharedArray;
        if (z) {
          this.contents = (Object[]) objArr.clone();
          this.sharedArray = false;
        }
      }
    }
  }
}
