/*
 * A single shared supplier whose get returns whatever ValueFactory.create() produces on each call.
 */
package unnamed;

import java.util.List;

public final class SingletonSupplier implements ValueSupplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    @Override
    public final Object get() {
        List defaults = ConfigHolder.values;
        return ValueFactory.create();
    }
}
