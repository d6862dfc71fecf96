/*
 * A named scheduler that runs a future function on an executor and reports through a callback.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface TaskScheduler {

    String getName();

    ListenableFuture submitAsync(
            FutureFunction futureFunction, Executor executor, TaskCallback callback);

}
