/*
 * Runnable that calls a Callable and completes a SettableFuture with its result or failure, so the
 * work can be handed to any executor.
 */
package unnamed;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Callable;

public final class CallableFutureRunner implements Runnable {

    public final SettableFuture future;

    public final Callable callable;

    public CallableFutureRunner(SettableFuture future, Callable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            future.set(callable.call());
        } catch (Exception e) {
            future.setException(e);
        } catch (Throwable e) {
            // Errors and other throwables that are not Exceptions are wrapped in a
            // RuntimeException before being set on the future.
            future.setException(new RuntimeException(e));
        }
    }
}
