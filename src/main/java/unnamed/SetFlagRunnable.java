/*
 * Defers applying a fixed boolean flag: when run, it passes the captured value to applyFlag on the
 * host's delegate, and a null host is rejected when the object is built.
 */
package unnamed;

import java.util.Objects;

public final class SetFlagRunnable implements Runnable {
    public final boolean enabled;
    public final FlagHost target;

    public SetFlagRunnable(FlagHost host, boolean enabled) {
        this.enabled = enabled;
        Objects.requireNonNull(host);
        this.target = host;
    }

    @Override
    public final void run() {
        this.target.getDelegate().applyFlag(this.enabled);
    }
}
