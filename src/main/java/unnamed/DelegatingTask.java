/*
 * Scheduled task whose run hook hands the work to a non-null analytics client's runScheduledWork.
 */
package unnamed;

import java.util.Objects;

public final class DelegatingTask extends ScheduledTask {
  public final AnalyticsClient delegate;

  public DelegatingTask(AnalyticsClient delegate, TaskOwner future) {
    super(future);
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }

  @Override
  public final void onRun() {
    delegate.runScheduledWork();
  }
}
