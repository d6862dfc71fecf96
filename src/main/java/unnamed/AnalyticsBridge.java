/*
 * Forwards app events and user properties to an AppMeasurementSdk after EventValidator checks,
 * through one lazily created shared instance. getInstance builds that instance under a class lock.
 * For the default options it first subscribes to DataCollectionEvent so that later toggles reach
 * the SDK. It also passes the default data-collection flag to MeasurementFactory in the bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsBridge implements AppEventListener {
  /**
   * Volatile so that the unlocked first null check in getInstance sees a fully built bridge.
   */
  public static volatile AppEventListener instance;
  public final Map listeners;
  public final AppMeasurementSdk measurementSdk;

  public AnalyticsBridge(AppMeasurementSdk measurementSdk) {
    gd1.j(measurementSdk);
    this.measurementSdk = measurementSdk;
    this.listeners = new ConcurrentHashMap();
  }

  public static AppEventListener getInstance(
    ConfigOptions options, Context context, EventBus eventBus) {
    gd1.j(options);
    gd1.j(context);
    gd1.j(eventBus);
    gd1.j(context.getApplicationContext());

    if (instance == null) {
      synchronized (AnalyticsBridge.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          if (options.isDefaultInstance()) {
            // Runnable::run makes the handler run on the thread that posts the event.
            eventBus.subscribe(
              DataCollectionEvent.class,
              Runnable::run,
              event -> {
                boolean enabled = ((DataCollectionEvent) event.getPayload()).enabled;
                // Taking the same class lock means an event delivered while getInstance is still
                // building waits until instance is assigned.
                synchronized (AnalyticsBridge.class) {
                  ((AnalyticsBridge) gd1.j(instance))
                    .measurementSdk.b(enabled);
                }
              });
            bundle.putBoolean("dataCollectionDefaultEnabled", options.isDataCollectionDefaultEnabled());
          }
          AppMeasurementSdk sdk =
            MeasurementFactory.getInstance(context, bundle).getSdk();
          instance = new AnalyticsBridge(sdk);
        }
      }
    }
    return instance;
  }

  @Override
  public void onBundleEvent(String origin, String name, Bundle params) {
    // A null bundle becomes an empty one, so the validators and the SDK always get a bundle.
    // Failing any of the three checks drops the event silently.
    if (params == null) {
      params = new Bundle();
    }
    if (!EventValidator.isAllowedOrigin(origin)) {
      return;
    }
    if (!EventValidator.isValidEvent(name, params)) {
      return;
    }
    if (!EventValidator.isAllowedForOrigin(origin, name, params)) {
      return;
    }
    if ("clx".equals(origin) && "_ae".equals(name)) {
      params.putLong("_r", 1L);
    }
    measurementSdk.logEvent(origin, name, params);
  }

  @Override
  public void onValueEvent(String origin, String name, Object value) {
    if (!EventValidator.isAllowedOrigin(origin)) {
      return;
    }
    if (!EventValidator.isAllowedUserProperty(origin, name)) {
      return;
    }
    measurementSdk.a(origin, name, value);
  }
}
