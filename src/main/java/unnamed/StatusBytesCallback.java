/*
 * Turns a status and byte payload from a service callback into a parsed response. On success the
 * bytes are parsed with an empty extension registry; a parse error goes to the sink's onError and
 * nothing else is delivered. A failed status delivers a null response alongside the status through
 * ResultHelper.deliver.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzaeh;

import java.util.Objects;

public final class StatusBytesCallback extends StatusCallbackStub {

  public final ResultSink callback;

  public StatusBytesCallback(TaskClient clientContextImpl, ResultSink resultSink) {
    // The client is only checked for null and is not stored.
    Objects.requireNonNull(clientContextImpl);
    this.callback = resultSink;
  }

  @Override
  public final void onResult(Status status, byte[] bytes) {
    ResponseProto phenotypeResponse;
    if (status.isSuccess()) {
      try {
        phenotypeResponse = ResponseProto.parseFrom(bytes, ExtensionRegistry.getEmptyRegistry());
      } catch (zzaeh e) {
        callback.onError(e);
        return;
      }
    } else {
      phenotypeResponse = null;
    }
    ResultHelper.deliver(status, phenotypeResponse, callback);
  }
}
