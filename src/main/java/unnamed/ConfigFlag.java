/*
 * Holds one named flag with a default value and an optional supplier, and resolves its current
 * value. A non-null override wins; with no provider instance the default is used; on the main
 * thread the last refreshed value is read under LOCK. On any other thread, every registered flag's
 * supplier is polled into its refreshedValue, and then this flag's own supplier decides the
 * result.
 */
package unnamed;

import java.util.List;

public final class ConfigFlag {
    public static final Object LOCK = new Object();
    public final String name;
    public final Object defaultValue;
    public final ValueSupplier valueSource;
    public final Object cacheLock = new Object();
    public volatile Object cachedValue = null;
    public volatile Object refreshedValue = null;

    public ConfigFlag(String name, Object defValue, Object newName, ValueSupplier supplier, byte[] bytes) {
        this.name = name;
        this.defaultValue = defValue;
        this.valueSource = supplier;
    }

    public final String getName() {
        return name;
    }

    /**
     * Supplier failures with SecurityException or IllegalStateException fall back to defaultValue
     * rather than propagating.
     */
    public final Object resolve(Object obj) {
        // waits until no other thread holds the cache lock
        synchronized (cacheLock) {
        }

        if (obj != null) {
            return obj;
        }

        if (FlagProvider.instance == null) {
            return defaultValue;
        }

        // LOCK guards refreshedValue for all flags, so the main thread only reads cached results
        // and never calls a supplier here.
        synchronized (LOCK) {
            if (ThreadChecker.isMainThread()) {
                return refreshedValue == null ? defaultValue : refreshedValue;
            }
        }

        try {
            for (ConfigFlag flag : (List<ConfigFlag>) ConfigHolder.getFlags()) {
                if (ThreadChecker.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                Object value = null;
                try {
                    ValueSupplier supplier = flag.valueSource;
                    if (supplier != null) {
                        value = supplier.get();
                    }
                } catch (IllegalStateException ignored) {
                }

                // A missing or failing supplier stores null, which makes that flag read as its
                // defaultValue on the main thread afterwards.
                synchronized (LOCK) {
                    flag.refreshedValue = value;
                }
            }
        } catch (SecurityException ignored) {
        }

        ValueSupplier supplier = valueSource;
        if (supplier != null) {
            try {
                return supplier.get();
            } catch (SecurityException | IllegalStateException ignored) {
            }
        }

        return defaultValue;
    }

}
