/*
 * Adapts a DelegateTarget to Runnable, so that running it calls the target's execute wherever a
 * Runnable is accepted.
 */
package unnamed;

import java.util.Objects;

public final class DelegatingRunnable implements Runnable {
    public final DelegateTarget target;

    public DelegatingRunnable(final DelegateTarget delegateTarget) {
        Objects.requireNonNull(delegateTarget);
        target = delegateTarget;
    }

    @Override
    public final void run() {
        target.execute();
    }
}
