package unnamed;

import java.util.List;

public final class FieldRegistryFactory implements ValueSupplier {
    /**
     * Shared stateless instance.
     */
    public static final FieldRegistryFactory INSTANCE = new FieldRegistryFactory();

    @Override
    public final Object get() {
        // Reads the registry list before the flags are created.
        List entries = FlagRegistry.entries;
        // Each get() calls create() again. Nothing is cached here.
        return FlagsFactory.create();
    }
}
