/*
 * Declares two operations: posting a Runnable and checking for the main thread.
 */
package unnamed;

public interface Dispatcher {

    void post(Runnable run);

    boolean isMainThread();
}
