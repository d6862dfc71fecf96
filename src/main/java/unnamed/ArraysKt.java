/*
 * Static array helpers that take the array they work on as the first parameter, named $this$...;
 * they cover range copies into another array or a new one, filling, appending a collection,
 * sorting and conversion to a sorted set. Many methods call getClass() on reference arguments only
 * to throw NullPointerException early. Each $default variant checks bits in a mask, replaces the
 * matching arguments with defaults and then delegates to the full method.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class ArraysKt extends ArraysUtilBase {


    public static <T> List<T> asList(T[] $this$asList) {
        $this$asList.getClass();
        // Wraps the array through ArrayLists.asList, and the result is null-checked before it is
        // returned.
        List<T> list = ArrayLists.asList($this$asList);
        list.getClass();
        return list;
    }


    public static byte[] copyInto( byte[] $this$copyInto,  byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        $this$copyInto.getClass();
        destination.getClass();
        // Copies source[startIndex, endIndex) to destination starting at destinationOffset and
        // returns destination. For example, startIndex 1 and endIndex 4 copy three elements. Bad
        // bounds surface as exceptions from System.arraycopy.
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }


    public static int[] copyInto( int[] $this$copyInto,  int[] destination, int destinationOffset, int startIndex, int endIndex) {
        $this$copyInto.getClass();
        destination.getClass();
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static long[] copyInto( long[] $this$copyInto,  long[] destination, int destinationOffset, int startIndex, int endIndex) {
        $this$copyInto.getClass();
        destination.getClass();
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static  <T> T[] copyInto( T[] $this$copyInto,  T[] destination, int destinationOffset, int startIndex, int endIndex) {
        $this$copyInto.getClass();
        destination.getClass();
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    // Applies the default arguments selected by the mask.
    public static byte[] copyInto$default( byte[] source,  byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask,Object marker) {
        // Bit 2 defaults destinationOffset to 0, bit 4 defaults startIndex to 0, and bit 8 sets
        // endIndex to the source length. Bit 1 is never read, and marker is ignored. Mask 12 with
        // a 5-element source copies the whole source to the given offset.
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }

        if ((mask & 4) != 0) {
            startIndex = 0;
        }

        if ((mask & 8) != 0) {
            endIndex = source.length;
        }

        return copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    // Applies the default arguments selected by the mask.
    public static int[] copyInto$default( int[] source,  int[] destination, int destinationOffset, int startIndex, int endIndex, int mask,Object marker) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }

        if ((mask & 4) != 0) {
            startIndex = 0;
        }

        if ((mask & 8) != 0) {
            endIndex = source.length;
        }

        return copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    // Applies the default arguments selected by the mask.
    public static Object[] copyInto$default( Object[] source,  Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask,Object marker) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }

        if ((mask & 4) != 0) {
            startIndex = 0;
        }

        if ((mask & 8) != 0) {
            endIndex = source.length;
        }

        // The full method's result is dropped, and destination is returned directly; it is the
        // same array.
        copyInto(source, destination, destinationOffset, startIndex, endIndex);
        return destination;
    }


    public static byte[] copyOfRange(  byte[] $this$copyOfRange, int fromIndex, int toIndex) {
        $this$copyOfRange.getClass();
        // The upper bound goes to ArrayRangeChecks before copying, because Arrays.copyOfRange
        // would otherwise pad past the end with default values instead of failing.
        ArrayRangeChecks.checkToIndex(toIndex, $this$copyOfRange.length);
         $this$copyOfRange =  Arrays.copyOfRange($this$copyOfRange, fromIndex, toIndex);
         $this$copyOfRange.getClass();
        return $this$copyOfRange;
    }


    public static  <T> T[] copyOfRange(  T[] $this$copyOfRange, int fromIndex, int toIndex) {
        $this$copyOfRange.getClass();
        ArrayRangeChecks.checkToIndex(toIndex, $this$copyOfRange.length);
         $this$copyOfRange = (T[])  Arrays.copyOfRange($this$copyOfRange, fromIndex, toIndex);
        $this$copyOfRange.getClass();
        return $this$copyOfRange;
    }


    public static <T> void fill( T[] $this$fill,  T element, int fromIndex, int toIndex) {
        $this$fill.getClass();
         Arrays.fill($this$fill, fromIndex, toIndex, element);
    }


    // Applies the default arguments selected by the mask.
    public static void fill$default( Object[] $this$fill,  Object element, int fromIndex, int toIndex, int mask,Object marker) {
        // Bit 2 defaults fromIndex to 0 and bit 4 sets toIndex to the array length, so mask 6
        // fills the whole array.
        if ((mask & 2) != 0) {
            fromIndex = 0;
        }

        if ((mask & 4) != 0) {
            toIndex = $this$fill.length;
        }

        fill($this$fill, element, fromIndex, toIndex);
    }

    public static  <T> T[] plus(  T[] $this$plus,  Collection<? extends T> elements) {
        $this$plus.getClass();
        elements.getClass();
        int size = $this$plus.length;
         // Arrays.copyOf keeps the source's runtime component type and leaves the new tail null
         // until the loop fills it.
         T[] result = Arrays.copyOf($this$plus, size + elements.size());
        int index = size;

        T element;
        // Elements are stored in iteration order right after the original ones, so [a, b] plus [c,
        // d] gives [a, b, c, d]. The store in the loop header runs after each next().
        for(Iterator<? extends T> iterator = elements.iterator(); iterator.hasNext(); result[index++] = element) {
            element = iterator.next();
        }


        return result;
    }


    public static final <T> void sortWith( T[] objArr, Comparator<? super T> comparator) {
        // Arrays of length 0 or 1 skip the call.
        if (objArr.length > 1) {
            Arrays.sort(objArr, comparator);
        }
    }

    public static <T extends Comparable<? super T>> SortedSet<T> toSortedSet( T[] $this$toSortedSet) {
        $this$toSortedSet.getClass();
        // TreeSet uses natural ordering, so elements that compareTo reports as equal collapse into
        // one.
        return ArrayCollections.toCollection($this$toSortedSet, new TreeSet<>());
    }
}
