/*
 * Queues traced updates for a named value whose owner must be a DefaultTaskScheduler. The
 * constructor sets valueTask to fetch the owner's value and registers a listener that re-reads it.
 * updateWith then obtains a start future from updateTask inside a trace span. It submits a start
 * notifier and an UpdateTask to a SequentialRunner, links the write's cancellation to that start
 * future, and returns a wrapped result. Adding a listener is synchronized on lock.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs traced updates against a task scheduler.
 */
public class UpdateController {

  public final String name;
  public final TaskScheduler owner;
  public final AsyncSupplier valueTask;
  /**
   * Field initializers run before the constructor body, so UpdateStartSupplier receives this while
   * name, owner and valueTask are still unset.
   */
  public final AsyncSupplier updateTask =
      new AsyncSupplier(new UpdateStartSupplier(this, null), Schedulers.getExecutor());

  public final SequentialRunner scheduler;
  public final ListenableFuture pending;
  public final Tracer tracer;
  public final Object lock = new Object();
  public List listeners = new ArrayList();

    public UpdateController(TaskScheduler owner, TaskFactory taskFactory, ListenableFuture pending, boolean enabled, String label) {
        this.owner = owner;
        this.pending = pending;
        this.name = owner.getName();
        // The cast makes construction throw ClassCastException when owner is any other
        // TaskScheduler.
        DefaultTaskScheduler taskOwner = (DefaultTaskScheduler) owner;
        this.valueTask = new AsyncSupplier(() -> taskOwner.fetchValue(), Schedulers.getExecutor());
        this.scheduler = SequentialRunner.create();
        tracer = Tracer.get();
        // The first listener ignores its input and returns the future from valueTask.get().
        addListener(input -> valueTask.get());
    }

  public final void addListener(FutureFunction listener) {
    synchronized (lock) {
      listeners.add(listener);
    }
  }

  /**
   * Queues an update that applies the given transform on the given executor.
   *
   * @param transform A transform to apply to the existing value.
   * @param executor An executor to run the transformation on.
   * @return a Future for the result of the update.
   */
  public final ListenableFuture updateWith(Transform transform, Executor executor) {
    final FutureFunction transformAndWrite =
        TaskWrappers.wrapFunction(
            new TransformStep(transform));
    // The CallerState check runs before any work is queued or traced.
    Conditions.require(CallerState.current());

    String nameString = String.valueOf(name);
    // try-with-resources closes the span on both return and throw, and String.valueOf turns a null
    // name into the text "null" in the span name.
    try (TraceScope event = tracer.begin("Update ".concat(nameString), TracePermission.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS)) {
      ListenableFuture callbackStarted =
          updateTask.get();
      // The start notifier is submitted to the runner before the UpdateTask that waits on the same
      // start future.
      scheduler.submit(new StartNotifier(callbackStarted), Schedulers.getExecutor());
      ListenableFuture writeFuture =
          scheduler.submit(TaskWrappers.wrapCallable(new UpdateTask(this, callbackStarted, transformAndWrite, executor)),
              Schedulers.getExecutor());
      // Ties writeFuture to callbackStarted, so cancelling the write reaches the start future.
      FutureChains.propagateCancellation(writeFuture, callbackStarted);
      FutureChains.observe(pending);

      ListenableFuture resultFuture = ResultFutures.wrap(writeFuture);
      // The span is attached to the returned future before the scope closes.
      event.attach(resultFuture);
      return resultFuture;
    }
  }

  /**
   * Hands the callback and executor to owner.submitAsync, passing null as the third argument.
   */
  public final ListenableFuture invokeCallback(
      FutureFunction callback,
      Executor executor,
      final Object result) {
    return owner.submitAsync(
        callback, executor, null);
  }

    public final String getName() {
        return this.name;
    }

    public final TaskScheduler getOwner() {
        return this.owner;
    }

    public final AsyncSupplier getValueTask() {
        return this.valueTask;
    }

    public final Object getLock() {
        return this.lock;
    }

    public final Tracer getTracer() {
        return this.tracer;
    }

    public final List getListeners() {
        return this.listeners;
    }

    public final void setListeners(List list) {
        this.listeners = list;
    }
}
