/*
 * Holds one shared Pair, built once from two STRING-tagged empty strings.
 */
package unnamed;

public final class EmptyStrings {
  public static final Pair emptyStringPair;

  static {
    emptyStringPair = Pair.a(ValueType.STRING, "", ValueType.STRING, "");
  }

}
