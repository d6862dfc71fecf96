/*
 * Holds a process-wide InstanceProvider, starting at a default; volatile makes each replacement
 * visible to every thread.
 */
package unnamed;

public final class DefaultsHolder {
    public static final InstanceProvider DEFAULT_INSTANCE = new ByteArrayWrapper(null);
    public static volatile InstanceProvider instance = DEFAULT_INSTANCE;

    public static InstanceProvider getInstance() {
        return instance;
    }
}
