/*
 * Produces this future's value by running one task on a caller-chosen executor, where the task is
 * either a plain Callable or an AsyncCallable that returns another future. The constructor stores
 * the task in pendingTask before calling initialize(); runPendingTask then hands it to its
 * executor, and interruptPendingTask forwards an interrupt to it. When the task finishes,
 * setResult or setException clears pendingTask and passes the outcome to the outer future through
 * complete, completeWith, fail or cancel. The values of the input futures are ignored, and
 * pendingTask is also cleared once the output future is done.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class AsyncTaskFuture<V> extends BaseAsyncFuture<Object, V> {
    /**
     * Null once the task has reported a result or failure, or the output future is done, so later
     * run or interrupt calls do nothing.
     */
    public AsyncTaskFuture<V>.InterruptibleTask<?> pendingTask;

    public AsyncTaskFuture(ImmutableCollection<? extends ListenableFuture<?>> immutableCollection, boolean allMustSucceed, Executor executor, AsyncCallable<V> asyncCallable) {
        super(immutableCollection, allMustSucceed, false);
        // The task is assigned before initialize(), so anything initialize() triggers that reaches
        // runPendingTask already finds it.
        this.pendingTask = new AsyncCallableTask(asyncCallable, executor);
        initialize();
    }

    public AsyncTaskFuture(ImmutableCollection<? extends ListenableFuture<?>> immutableCollection, boolean allMustSucceed, Executor executor, Callable<V> callable) {
        super(immutableCollection, allMustSucceed, false);
        this.pendingTask = new CallableTask(callable, executor);
        initialize();
    }

    /**
     * Input values are dropped on purpose, because the result comes only from the task.
     */
    @Override // unnamed.BaseAsyncFuture
    public void onSlotSet(int index, Object value) {
    }

    @Override // unnamed.BaseAsyncFuture
    public void runPendingTask() {
        // The field is read once into a local, so a concurrent reset to null between the check and
        // the call cannot cause a NullPointerException.
        AsyncTaskFuture<V>.InterruptibleTask<?> interruptibleTask = this.pendingTask;
        if (interruptibleTask != null) {
            interruptibleTask.execute();
        }
    }

    @Override // unnamed.BaseAsyncFuture
    public void onStateChanged(State state) {
        super.onStateChanged(state);
        // Dropping the task here releases the callable and executor once the outer result is
        // settled.
        if (state == State.OUTPUT_FUTURE_DONE) {
            this.pendingTask = null;
        }
    }

    @Override // unnamed.BaseAsyncFuture
    public void interruptPendingTask() {
        AsyncTaskFuture<V>.InterruptibleTask<?> interruptibleTask = this.pendingTask;
        if (interruptibleTask != null) {
            interruptibleTask.interrupt();
        }
    }

    /**
     * Base for both task kinds: subclasses route a successful value through runTask, while
     * failures are routed into the outer future by setException.
     */
    public abstract class InterruptibleTask<T> extends AbstractTaskFuture<T> {
        public final Executor executor;

        public abstract void runTask(T result);

        public InterruptibleTask(Executor executor) {
            this.executor = (Executor) Preconditions2.checkNotNull(executor);
        }

        @Override // unnamed.AbstractTaskFuture
        public final void setException(Throwable throwable) {
            // Cleared first, so an interrupt arriving after completion no longer reaches this
            // finished task.
            AsyncTaskFuture.this.pendingTask = null;
            // An ExecutionException wrapping an IOException fails the outer future with the
            // IOException. A CancellationException cancels it without interrupting. Any other
            // throwable fails it unchanged.
            if (!(throwable instanceof ExecutionException)) {
                if (throwable instanceof CancellationException) {
                    AsyncTaskFuture.this.cancel(false);
                    return;
                } else {
                    AsyncTaskFuture.this.fail(throwable);
                    return;
                }
            }
            AsyncTaskFuture.this.fail(((ExecutionException) throwable).getCause());
        }

        @Override // unnamed.AbstractTaskFuture
        public final void setResult(T result) {
            AsyncTaskFuture.this.pendingTask = null;
            runTask(result);
        }

        @Override // unnamed.AbstractTaskFuture
        public final boolean isDone() {
            // The task counts as done as soon as the outer future is done, whatever completed it.
            return AsyncTaskFuture.this.isDone();
        }

        public final void execute() {
            try {
                this.executor.execute(this);
            } catch (RejectedExecutionException e) {
                AsyncTaskFuture.this.fail(e);
            }
        }
    }

    /**
     * Its computed value is itself a future, and the outer future takes that future's eventual
     * outcome.
     */
    public final class AsyncCallableTask extends AsyncTaskFuture<V>.InterruptibleTask<ListenableFuture<V>> {
        public final AsyncCallable<V> function;

        public AsyncCallableTask(AsyncCallable<V> asyncCallable, Executor executor) {
            super(executor);
            this.function = (AsyncCallable) Preconditions2.checkNotNull(asyncCallable);
        }

        @Override // unnamed.AbstractTaskFuture
        public String describe() {
            return this.function.toString();
        }

        public ListenableFuture<V> compute() throws ExecutionException {
            // A null return from the callable is rejected through Preconditions2.checkNotNull,
            // with a message that names the callable.
            return (ListenableFuture) Preconditions2.checkNotNull(this.function.call(), "AsyncCallable.call returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", this.function);
        }

        @Override // unnamed.AsyncTaskFuture.InterruptibleTask
        public void runTask(ListenableFuture<V> listenableFuture) {
            AsyncTaskFuture.this.completeWith(listenableFuture);
        }
    }

    public final class CallableTask extends AsyncTaskFuture<V>.InterruptibleTask<V> {
        public final Callable<V> callable;

        public CallableTask(Callable<V> callable, Executor executor) {
            super(executor);
            this.callable = (Callable) Preconditions2.checkNotNull(callable);
        }

        @Override // unnamed.AbstractTaskFuture
        public String describe() {
            return this.callable.toString();
        }

        /**
         * Whatever the callable returns, null included, becomes the outer value unchanged through
         * runTask.
         */
        public V compute() throws Exception {
            return this.callable.call();
        }

        @Override // unnamed.AsyncTaskFuture.InterruptibleTask
        public void runTask(V v) {
            AsyncTaskFuture.this.complete(v);
        }
    }
}
