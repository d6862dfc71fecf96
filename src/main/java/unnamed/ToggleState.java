/*
 * Read-only view of a component's paused, finished, running and active flags.
 */
package unnamed;

public interface ToggleState {
    boolean isPaused();
    boolean isFinished();
    boolean isRunning();
    boolean isActive();
}
