/*
 * A runnable that clears stored analytics state for a client. It first runs the client's
 * worker-thread and initialization checks. It then clears the session timer and local store,
 * records the reset timestamp, and zeroes or nulls the stored id, time and pending fields. It
 * resets and refreshes the remote service and cancels the engagement timer.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Resets the stored analytics data.
 */
public final class ResetAnalyticsTask implements Runnable {
  public final long timestamp;
  public final AnalyticsClient analytics;

  public ResetAnalyticsTask(AnalyticsClient analytics, long timestamp) {
    this.timestamp = timestamp;
    Objects.requireNonNull(analytics);
    this.analytics = analytics;
  }

  @Override
  public final void run() {
    AnalyticsClient analytics = this.analytics;
    analytics.checkOnWorkerThread();
    analytics.checkInitialized();
    TaskDispatcher v = analytics.service;
    v.getLogger().debug().log("Resetting analytics data (FE)");
    SessionTracker tracker = v.getSessionTracker();
    tracker.checkOnWorkerThread();
    tracker.sessionTimer.clear();
    v.getLocalStore().reset();

    // Taken as the negation of the service's restriction. The value is written to preferences,
    // unless the config is managed, and always to the client's deviceModelEnabled field.
    boolean isDeviceModelEnabled = !analytics.service.isRestricted();
    AnalyticsPreferences preferences = v.getPreferences();
    preferences.resetTime.set(timestamp);
    TaskDispatcher s = preferences.service;
    // The stored id is read through the preferences' own service and cleared only when it is
    // non-empty.
    if (!TextUtils.isEmpty(s.getPreferences().storedId.get())) {
      preferences.storedId.set(null);
    }

    preferences.startTime.set(0);
    preferences.elapsedTime.set(0);
    if (!s.getConfig().isManaged()) {
      preferences.setDeviceModelEnabled(isDeviceModelEnabled);
    }

    preferences.pendingName.set(null);
    preferences.pendingTime.set(0);
    preferences.pendingValue.set(null);
    v.getRemoteService().reset();
    v.getSessionTracker().engagementTimer.cancel();

    analytics.deviceModelEnabled = isDeviceModelEnabled;
    v.getRemoteService().refresh(new AtomicReference<>());
  }
}
