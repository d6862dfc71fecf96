package unnamed;

import java.util.List;

public final class EmptyListProvider implements ValueSupplier {
    public static final EmptyListProvider INSTANCE = new EmptyListProvider();

    @Override
    public final Object getEmptyList() {
        // Reading the field makes sure DefaultLists is initialized.
        List defaults = DefaultLists.VALUES;
        // The value read above is discarded; the result always comes from SettingsAccessor.get().
        return SettingsAccessor.get();
    }
}
