/*
 * Receives upload batches from a binder call and hands them to another thread. While holding the
 * shared AtomicReference's monitor it logs the batch count, stores the batches and calls
 * notifyAll, which wakes threads waiting on that same object.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzoq;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchCallback extends BinderStub {
  public final AtomicReference reference;
  public final MeasurementHost host;

  public UploadBatchCallback(MeasurementHost sgtmService, AtomicReference atomicReference) {
    this.reference = atomicReference;
    Objects.requireNonNull(sgtmService);
    this.host = sgtmService;
  }

  @Override
  public final void onUploadBatches(zzoq batches) {
    AtomicReference atomicReference = this.reference;
    // notifyAll may only be called while holding the monitor, so waiters must synchronize and wait
    // on this same reference.
    synchronized (atomicReference) {
      this.host.service.getLogger().verbose().log("[sgtm] Got upload batches from service. count", batches.a.size());
      atomicReference.set(batches);
      atomicReference.notifyAll();
    }
  }
}
