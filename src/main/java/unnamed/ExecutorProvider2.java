/*
 * Holds a swappable executor factory whose default builds fixed-size, queue-backed pools where
 * even core threads expire when idle.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider2 {

    public static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    /**
     * Volatile so that a factory swapped in by one thread is seen by every later getFactory call.
     */
    public static volatile ExecutorFactory factory = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    public static class DefaultExecutorFactory implements ExecutorFactory {
        @Override
        public ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, ExecutorPolicy policy) {
            return createExecutor(1, threadFactory, policy);
        }

        /**
         * Core and maximum sizes are equal, so the unbounded queue holds surplus tasks instead of
         * adding threads. Idle threads die after 60 seconds. The unconfigurable wrapper keeps
         * callers from changing the pool's settings.
         */
        public ExecutorService createExecutor(
                int corePoolSize, ThreadFactory threadFactory, ExecutorPolicy policy) {
            ThreadPoolExecutor executor =
                    new ThreadPoolExecutor(
                            corePoolSize,
                            corePoolSize,
                            60,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            threadFactory);
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }

    }


}
