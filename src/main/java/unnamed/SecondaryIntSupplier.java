package unnamed;

import java.util.List;

public final class SecondaryIntSupplier implements ValueSupplier {

    public static final SecondaryIntSupplier INSTANCE = new SecondaryIntSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure the holder class is initialized.
        List configList = ConfigHolder.ENTRIES;

        // Narrows the long to int; values outside int range wrap silently rather than failing.
        return (int) SettingsAccessor.readSecondaryLong();
    }
}
