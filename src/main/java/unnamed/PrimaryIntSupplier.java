package unnamed;

import java.util.List;

public final class PrimaryIntSupplier implements ValueSupplier {

    public static final PrimaryIntSupplier INSTANCE = new PrimaryIntSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure the holder class is initialized.
        List configList = ConfigHolder.ENTRIES;

        // Narrows the long to int; values outside int range wrap silently rather than failing.
        return (int) SettingsAccessor.readPrimaryLong();
    }
}
