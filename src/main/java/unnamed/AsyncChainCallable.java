/*
 * Builds a three-stage future chain each time call runs. The input future first goes to
 * delegate.handleInput on the executor from Schedulers. That result then goes through the supplied
 * function on listeningExecutor. Finally delegate.handleResult receives the final value together
 * with both earlier futures. The callable keeps no state beyond its four constructor fields, so
 * each call builds a fresh chain on the same input future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class AsyncChainCallable implements FutureCallable {
    public final DefaultTaskScheduler delegate;
    public final ListenableFuture inputFuture;
    public final FutureFunction function;
    public final Executor listeningExecutor;

    public AsyncChainCallable(DefaultTaskScheduler delegate, ListenableFuture inputFuture, FutureFunction function,
                              Executor listeningExecutor) {
        this.delegate = delegate;
        this.inputFuture = inputFuture;
        this.function = function;
        this.listeningExecutor = listeningExecutor;
    }


    @Override
    public final ListenableFuture call() {
        final FutureFunction<Object, Object> outerFunction = input -> delegate.handleInput(input);
        Executor directExecutor = Schedulers.getExecutor();

        final ListenableFuture<Object> outerFuture =
                FutureChains.transformAsync(inputFuture, outerFunction, directExecutor);

        final ListenableFuture<Object> innerFuture =
                FutureChains.transformAsync(outerFuture, function, listeningExecutor);

        // handleResult is given outerFuture and innerFuture alongside the value, so it sees both
        // earlier stages and not only the last one.
        FutureFunction delegateCallback =
                TaskWrappers.wrapFunction(finalResult -> delegate.handleResult(outerFuture, innerFuture, finalResult));

        return FutureChains.transformAsync(
                innerFuture,
                delegateCallback,
                Schedulers.getExecutor());
    }
}
