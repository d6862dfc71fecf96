package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

/**
 * A cached reference to a boolean value that is backed by an {@link SharedPreferences}.
 */
public final class CachedBooleanPreference {

    public final PreferencesStore store;
    public final String key;
    public final boolean defaultValue;

    public boolean value;
    public boolean loaded;

    /**
     * Initializes the {@link CachedBooleanPreference} with the given store, key and default value.
     */
    public CachedBooleanPreference(PreferencesStore store, String key, boolean defaultValue) {
        Objects.requireNonNull(store);
        this.store = store;
        Preconditions2.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the cached value, reading it from the {@code SharedPreferences} on first use.
     *
     * @return The cached value.
     */
    public boolean getValue() {
        if (!loaded) {
            loaded = true;
            value = store.getPreferences().getBoolean(key, defaultValue);
        }

        return value;
    }

    /**
     * Saves and caches the new value in the {@code SharedPreferences}.
     */
    public void setValue(boolean value) {
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();

        this.value = value;
    }
}
