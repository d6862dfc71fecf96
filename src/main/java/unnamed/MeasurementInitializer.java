/*
 * A service task that sets up the measurement client. It reads a force-disable flag from resources
 * and asks the factory to create a client. It then chooses a module version and a local flag and
 * initializes the client with the context and parameters. Exceptions anywhere in the process go to
 * the factory's reportError instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzdb;

public final class MeasurementInitializer extends ServiceTask {
    public final Context context;
    public final Bundle params;
    public final MeasurementFactory service;

    public MeasurementInitializer(MeasurementFactory factory, Context context, Bundle bundle) {
        super(factory, true);
        this.context = context;
        this.params = bundle;
        // A null factory throws NullPointerException here, since throw null raises one.
        if (factory != null) {
            this.service = factory;
        } else
            throw null;
    }

    @Override
    public final void initialize2() {
        MeasurementFactory localMeasurementFactory;
        try {

            Context ctx = this.context;
            Preconditions.checkNotNull(ctx);
            AppMeasurementInit.get().initialize();
            String packageName = MeasurementUtils.getPackageName(ctx);
            Preconditions.checkNotNull(ctx);
            // The flag is looked up under the app's package name. A null result means the flag is
            // absent.
            Boolean bool = MeasurementUtils.getBooleanFlag("google_analytics_force_disable_updates", ctx.getResources(), TextUtils.isEmpty(packageName) ? MeasurementUtils.getPackageName(ctx) : packageName);

            MeasurementFactory factory = this.service;
            // The second argument is true unless the flag is explicitly true.
            factory.setClient(factory.createClient(ctx, bool == null || !bool));
            // Without a client, nothing further can be initialized, so the task logs and stops.
            if (this.service.getClient() == null) {
                Log.w(this.service.getTag(), "Failed to connect to measurement client.");
                return;
            }

            int i = DynamiteModule.a(ctx, "com.google.android.gms.measurement.dynamite");
            int j = DynamiteModule.b(ctx, "com.google.android.gms.measurement.dynamite");
            // The larger of the two values becomes the version, and useLocal is also set when the
            // second is smaller. For example, 5 and 3 give k 5 and useLocal true.
            int k = Math.max(i, j);
            boolean useLocal = Boolean.TRUE.equals(bool);
            if (j < i) {
                useLocal = true;
            }

            this.service.setVersion(k);
            zzdb initParams = new zzdb(161000L, k, useLocal, this.params, MeasurementUtils.getPackageName(ctx));

            localMeasurementFactory = this.service;
            // If supported, timestamp and elapsedRealtime, inherited from ServiceTask, are both
            // passed; otherwise only timestamp is.
            if (localMeasurementFactory.hasElapsedTimeSupport()) {
                Preconditions.checkNotNull(localMeasurementFactory.getClient()).initializeWithElapsedTime(ObjectWrapper2.wrap(ctx), initParams, this.timestamp, this.elapsedRealtime);
            } else {
                Preconditions.checkNotNull(localMeasurementFactory.getClient()).initialize(ObjectWrapper2.wrap(ctx), initParams, this.timestamp);
            }

            return;
        } catch (Exception ex) {
            this.service.reportError(ex, true, false);
        }
    }
}
