/*
 * Orders map entries by their String keys in natural lexicographic order and ignores the values. A
 * null key throws.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator implements Comparator<Map.Entry<String, ?>> {
  @Override
  public int compare(Map.Entry<String, ?> lhs, Map.Entry<String, ?> rhs) {
    return lhs.getKey().compareTo(rhs.getKey());
  }
}
