package unnamed;

/**
 * A specialized runnable that has no logic.
 */
public final class EmptyRunnable implements Runnable {
  /**
   * Shared instance. The class has no state, so one instance serves all callers.
   */
  public static final EmptyRunnable INSTANCE = new EmptyRunnable();

  @Override
  public final void run() {}
}
