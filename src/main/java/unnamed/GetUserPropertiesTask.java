/*
 * Service task that asks the measurement service for user properties and delivers them to a
 * PropertiesCallback. If the task fails, the callback receives null instead.
 */
package unnamed;

import java.util.Objects;

public final class GetUserPropertiesTask extends ServiceTask {
    public final String packageName;
    public final String name;
    public final boolean includesInternalProperties;
    public final PropertiesCallback listener;
    public final MeasurementFactory measurementService;

    /**
     * The origin argument is stored in packageName and the packageName argument in name. run
     * passes them to the service in that field order.
     */
    public GetUserPropertiesTask(MeasurementFactory measurementFactory, String origin,
                                 String packageName, boolean getInternal, PropertiesCallback listener) {
        super(measurementFactory, true);
        this.packageName = origin;
        this.name = packageName;
        this.includesInternalProperties = getInternal;
        this.listener = listener;
        this.measurementService = Objects.requireNonNull(measurementFactory);
    }

    @Override
    public final void onFailure() {
        listener.onResult(null);
    }

    @Override
    public final void run() {
        // The listener is passed straight to the service, so results reach it from the service
        // rather than from this task.
        Preconditions2.checkNotNull(measurementService.getService())
                .getUserProperties(this.packageName, this.name,
                        this.includesInternalProperties, this.listener);
    }
}
