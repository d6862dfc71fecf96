/*
 * Service task that forwards the current screen to the measurement service: activity info, screen
 * name and screen class, plus this task's timestamp.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdd;

import java.util.Objects;

public final class SetCurrentScreenTask extends ServiceTask {

    public final zzdd activityInfo;
    public final String screenClass;
    public final String screenName;
    public final MeasurementFactory measurementService;

    public SetCurrentScreenTask(MeasurementFactory measurementFactory,
                         zzdd activityInfo,
                         String screenName,
                         String screenClass) {
        super(measurementFactory, true);
        this.activityInfo = activityInfo;
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.measurementService = Objects.requireNonNull(measurementFactory);
    }

    @Override
    public final void run() {
        // timestamp is inherited from ServiceTask; the screen name is passed before the screen
        // class.
        Preconditions2.checkNotNull(measurementService.getService())
                .setCurrentScreenByScionActivityInfo(this.activityInfo,
                        screenName, screenClass, this.timestamp);
    }
}
