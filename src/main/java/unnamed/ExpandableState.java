/*
 * Holds an empty nested Marker class; neither type declares any members.
 */
package unnamed;

public class ExpandableState {

  public static class Marker {
  }
}
