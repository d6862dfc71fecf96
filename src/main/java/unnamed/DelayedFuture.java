/*
 * A Guava AbstractFuture that carries an int delay. setFuture is overridden only to make the
 * protected base method public, so outside code can complete this future from another one.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class DelayedFuture extends AbstractFuture {
    public final int delay;

    public DelayedFuture(int delay) {
        this.delay = delay;
    }

    @Override
    public final boolean setFuture(ListenableFuture it) {
        return super.setFuture(it);
    }

    public final int getDelay() {
        return this.delay;
    }
}
