/*
 * Singleton ValueSupplier whose default value is whatever FlagDefaults.getValue returns.
 */
package unnamed;

import java.util.List;

public final class DefaultValueSupplier implements ValueSupplier {

    public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

    @Override
    public final Object getDefaultValue() {
        List entries = ConfigHolder.ENTRIES;
        return FlagDefaults.getValue();
    }
}
