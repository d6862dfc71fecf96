package unnamed;

import java.util.List;

/**
 * Stateless shared instance; get always returns the settings default.
 */
public final class EmptyDataSupplier implements ValueSupplier {
    public static final EmptyDataSupplier INSTANCE = new EmptyDataSupplier();

    @Override
    public final Object get() {
        // Reads the holder's list before fetching the value.
        List entries = ConfigHolder.entries;
        return SettingsAccessor.defaultValue();
    }
}
