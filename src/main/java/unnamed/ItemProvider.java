/*
 * Supplies a set of Item objects through a single getter.
 */
package unnamed;

import java.util.Set;

public interface ItemProvider {
  Set<Item> getItems();
}
