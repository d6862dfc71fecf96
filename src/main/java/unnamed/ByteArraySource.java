/*
 * Abstract base for Source implementations; subclasses supply the Source methods.
 */
package unnamed;

public abstract class ByteArraySource implements Source {

  public ByteArraySource(byte[] header) {

  }
}
