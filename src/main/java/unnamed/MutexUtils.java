/*
 * Creates mutexes and exposes two named marker symbols.
 */
package unnamed;

public final class MutexUtils {
    public static final Symbol NO_OWNER = new Symbol("NO_OWNER");
    public static final Symbol ALREADY_LOCKED_BY_OWNER = new Symbol("ALREADY_LOCKED_BY_OWNER");

    public static final Mutex newMutex(final boolean locked) {
        return new MutexImpl(locked);
    }

    /**
     * Bit 0 of defaultsMask forces locked to false; mask 1 with locked true yields
     * newMutex(false), and mask 0 keeps the given value.
     */
    public static Mutex newMutexDefault(boolean locked, final int defaultsMask, final Object marker) {
        if ((defaultsMask & 1) != 0) {
            locked = false;
        }
        return newMutex(locked);
    }

    public static final Symbol getNoOwner() {
        return NO_OWNER;
    }
}
