package unnamed;

import java.util.List;

public final class DefaultSupplier implements ValueSupplier {
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    /**
     * Each call delegates to ValueFactory.create(); the supplier keeps no state of its own.
     */
    @Override
    public final Object get() {
        // reads ConfigHolder so that its static state is initialized first
        List values = ConfigHolder.values;
        return ValueFactory.create();
    }
}
