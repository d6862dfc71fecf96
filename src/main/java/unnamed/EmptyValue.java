/*
 * Resource subclass constructed with -1 and null; EMPTY is one shared instance.
 */
package unnamed;

public final class EmptyValue extends Resource<Object> {
    public static final EmptyValue EMPTY = new EmptyValue();

    public EmptyValue() {
        super(-1, null);
    }
}
