/*
 * When its task completes, removes the stored listener from the registry's listener collection, so
 * the listener goes once the task finishes.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class TaskListenerRemover implements TaskCompletionListener {
    public final ResultSink listener;

    public final ListenerRegistry registry;

    /**
     * Only registry is null-checked. A null listener is kept and later passed to remove.
     */
    public TaskListenerRemover(ListenerRegistry registry, ResultSink listener) {
        this.listener = listener;
        Objects.requireNonNull(registry);
        this.registry = registry;
    }

    @Override
    public final void onComplete(Task task) {
        registry.getListeners().remove(listener);
    }
}
