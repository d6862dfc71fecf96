/*
 * Future tied to a RetryingTask whose pending trial sits in an atomic reference on the task.
 * interruptTask detaches the task and cancels the pending trial when its delay is within
 * trialLimit. pendingToString describes the task's callable and its current trial.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class RetryingTaskFuture extends FutureBase {

    public final int trialLimit;

    public RetryingTask task;

    /**
     * The byte array argument is not read.
     */
    public RetryingTaskFuture(RetryingTask task, int trialLimit, byte[] unused) {
        this.task = task;
        this.trialLimit = trialLimit;
    }

    @Override
    public final boolean setFuture(ListenableFuture futureResult) {
        return super.setFuture(futureResult);
    }

    @Override
    public final void interruptTask() {
        RetryingTask task = this.task;
        // Clearing the field first means any later interrupt or pendingToString call finds no
        // task.
        this.task = null;
        if (task != null && task.isActive()) {
            DelayedFuture prevFuture;
            // Loops while another thread swaps the trial between the read and the compareAndSet,
            // cancelling each trial it reads before trying to clear the reference. With trialLimit
            // 5, a pending delay of 3 is cancelled, while a delay of 8 is left alone.
            do {
                // Stop when no trial is pending or the pending trial is past the limit.
                prevFuture = (DelayedFuture) task.getTrialRef().get();
                if (prevFuture == null) return;
                if (prevFuture.getDelay() > trialLimit) return;
                prevFuture.cancel(true);
            } while (!task.getTrialRef().compareAndSet(prevFuture, null));
        }
    }

    @Override
    public final String pendingToString() {
        RetryingTask task = this.task;
        // Null once interruptTask has detached the task, and also when the task has no callable.
        if (task == null) return null;

        CallableTask callable = task.getCallableHolder().getCallable();
        if (callable == null) return null;

        String callableString = "callable=[" + callable.toString() + "]";

        // Append information about the current trial.
        DelayedFuture future = (DelayedFuture) this.task.getTrialRef().get();
        return future != null ? callableString + ", trial=[" + future + "]" : callableString;
    }
}
