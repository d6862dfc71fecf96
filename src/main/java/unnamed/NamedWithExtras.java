/*
 * Contract for objects that expose a name and an extras byte array.
 */
package unnamed;

public interface NamedWithExtras {
    String getName();
    byte[] getExtras();
}
