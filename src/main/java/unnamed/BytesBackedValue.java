/*
 * Keyed value type whose AbstractKeyStore base is built from Bytes.O().
 */
package unnamed;

public final class BytesBackedValue extends AbstractKeyStore implements Keyed {
  public BytesBackedValue(byte[] array) {
    super(Bytes.O());
  }

}
