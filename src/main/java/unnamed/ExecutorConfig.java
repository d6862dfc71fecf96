/*
 * Holds one WorkerPool. The no-argument constructor builds it from ThreadFactories.INSTANCE with
 * the values 5 and 5 minutes.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ExecutorConfig {
    public final WorkerPool executor;

    public ExecutorConfig() {
        this(5, 5, TimeUnit.MINUTES);
    }

    public ExecutorConfig(int corePoolSize, long keepAlive, TimeUnit unit) {
        this(new WorkerPool(ThreadFactories.INSTANCE, corePoolSize, keepAlive, Objects.requireNonNull(unit)));
    }

    public ExecutorConfig(WorkerPool executor) {
        // Calling getClass() throws NullPointerException on a null executor, before it is stored.
        executor.getClass();
        this.executor = executor;
    }

    public final WorkerPool getExecutor() {
        return executor;
    }
}
