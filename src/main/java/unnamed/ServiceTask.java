/*
 * Prepares the host's session, asserts it is on the worker thread and initialized, requires the
 * metadata's a to be non-empty and then passes the metadata to handleAppMetadata. prepare runs
 * before the checks, and handleAppMetadata runs only if they all pass.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;

public final class ServiceTask implements Runnable {
    
    public final zzr appMetadata;
    public final AppServiceHost service;

    public ServiceTask(AppServiceHost host, zzr metadata) {
        this.appMetadata = metadata;
        this.service = Objects.requireNonNull(host);
    }

    @Override
    public final void run() {
        AppServiceHost host = this.service;
        host.getSession().prepare();
        ServiceSession service = host.getSession();
        service.getWorker().checkOnWorkerThread();
        service.checkInitialized();
        zzr appMetadata = this.appMetadata;
        Preconditions.checkNotEmpty(appMetadata.a);
        service.handleAppMetadata(appMetadata);
    }

}
