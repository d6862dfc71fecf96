/*
 * Single shared Provider of FeatureFlagValues that delegates to a provider built by Providers.wrap
 * around a FeatureFlagsLoader; the static helpers fetch the values through INSTANCE on every call
 * and read one flag.
 */
package unnamed;

public final class FeatureFlagAccessor implements Provider {

    public static final FeatureFlagAccessor INSTANCE = new FeatureFlagAccessor();

    public final Provider provider;

    public FeatureFlagAccessor() {
        this.provider = Providers.wrap(new FeatureFlagsLoader());
    }

    @Override
    public final FeatureFlagValues get() {
        // The wrapped provider is untyped, so its result is cast here.
        return (FeatureFlagValues) this.provider.get();
    }

    public final static boolean isFeatureOn() {
        return INSTANCE.get().isFeatureOn();
    }

    public final static boolean isExperimentOn() {
        return INSTANCE.get().isExperimentOn();
    }
}
