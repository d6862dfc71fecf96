/*
 * Ignores its Void input and chains the wrapped function onto the current future of the session's
 * chain, running it on the stored executor, then returns the resulting future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class ChainedFunction implements FutureFunction<Void, Object> {
    public final Executor executor;
    public final FutureFunction function;
    public final TaskSession session;

    public ChainedFunction(TaskSession session, FutureFunction function, Executor executor) {
        this.session = session;
        this.function = function;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<Object> apply(Void result) {
        return this.session.chain.current().then(this.function, this.executor, null);
    }
}
