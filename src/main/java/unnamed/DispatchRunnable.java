/*
 * Runs one task on its dispatcher, then reports completion by task id; if runTask throws,
 * finishTask is not reached.
 */
package unnamed;

import java.util.Objects;

public final class DispatchRunnable implements Runnable {

    public final TaskRequest task;
    public final TaskDispatcher owner;

    public DispatchRunnable(TaskDispatcher owner, TaskRequest task) {
        this.task = task;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public final void run() {
        owner.runTask(task);
        owner.finishTask(task.id);
    }
}
