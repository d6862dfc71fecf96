package unnamed;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

/**
 * Listeners are matched by the instance passed to add, so keep that reference to remove it.
 */
public interface OnConfigurationChangedProvider {

    /**
     * Adds a listener for {@link Configuration} changes.
     *
     * @param listener The listener to be added
     */
    void addOnConfigurationChangedListener(Consumer<Configuration> listener);

    /**
     * Removes a listener that was previously added via
     * {@link #addOnConfigurationChangedListener(Consumer)}.
     *
     * @param listener The listener that was previously passed to
     *            {@link #addOnConfigurationChangedListener(Consumer)}.
     */
    void removeOnConfigurationChangedListener(Consumer<Configuration> listener);
}
