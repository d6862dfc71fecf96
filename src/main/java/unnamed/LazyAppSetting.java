/*
 * Holds a setting whose String value comes from a resolver function of a Context, computed on the
 * first resolve and kept in a volatile cache, together with an enabled flag and a SettingPolicy.
 */
package unnamed;

import android.content.Context;

public final class LazyAppSetting {

    public final boolean enabled;
    public final ContextFunction resolver;
    public final SettingPolicy policy;
    /**
     * Null until the first non-null resolve; volatile so a value written by one thread is seen by
     * the others.
     */
    public volatile String cachedValue;

    public LazyAppSetting(ContextFunction resolver,
                   boolean p,
                   boolean f,
                   boolean enabled,
                   boolean fpdr,
                   SettingPolicy policy) {
        this.cachedValue = null;
        this.resolver = resolver;
        this.enabled = enabled;
        this.policy = policy;
    }

    // Resolves the value on first use and caches it.
    public final String resolve(Context context) {
        String string = cachedValue;
        // Concurrent first calls may each run the resolver, with the last write winning; a null
        // result is not cached, so the resolver runs again on the next call.
        if (string == null) return cachedValue = (String) resolver.apply(context);
        return string;
    }

    public final SettingPolicy getPolicy() {
        return policy;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
