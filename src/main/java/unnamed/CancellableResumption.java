/*
 * Wraps a cancelled continuation's completion as an exceptional result, using a
 * CancellationException that names the continuation when no cause is given. An atomic flag lets
 * one caller claim its resumption.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancellableResumption extends ExceptionalCompletion {
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancellableResumption.class, "_resumed$volatile");
    private volatile int _resumed$volatile;

    public CancellableResumption(SuspendedTask<?> continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
        this._resumed$volatile = 0;
    }

    public static final AtomicIntegerFieldUpdater getResumedUpdater() {
        return RESUMED_UPDATER;
    }

    /**
     * Only the first caller to flip the flag from 0 to 1 gets true; every later call returns
     * false.
     */
    public final boolean markResumed() {
        return getResumedUpdater().compareAndSet(this, 0, 1);
    }
}
