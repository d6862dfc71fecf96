/*
 * Declares a two-argument compute operation and a builder accessor, combining the Producer and
 * Function3 contracts.
 */
package unnamed;

public interface BinaryFunction<D, E, V> extends Producer<V>, Function3<D, E, V> {
  V compute(D key, E param);

  Builder<D, E, V> builder();

  public interface Builder<D, E, V> extends Extension, Function3<D, E, V> {}
}
