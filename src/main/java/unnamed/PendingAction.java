/*
 * Immutable holder grouping a FeatureCall with an ActionResult callback and a Runnable named
 * onDone.
 */
package unnamed;

public final class PendingAction {
  public final FeatureCall task;

  public final ActionResult callback;

  public final Runnable onDone;

  public PendingAction(FeatureCall task, ActionResult callback, Runnable onDone) {
    this.task = task;
    this.callback = callback;
    this.onDone = onDone;
  }
}
