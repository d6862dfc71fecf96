/*
 * ExecutorService that can also be closed with try-with-resources and whose submit overloads
 * return Guava ListenableFuture, so callers can attach listeners instead of blocking on get.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface ListeningExecutor extends ExecutorService, java.lang.AutoCloseable {

    public ListenableFuture<?> submit(Runnable task);

    public <T> ListenableFuture<T> submit(Runnable task, T result);

    public <T> ListenableFuture<T> submit(Callable<T> task);
}
