/*
 * Placeholder trace node for a root that could not be found. Its name is the root name prefixed
 * with "<missing root>:", and its status combines the given result with MISSING_ROOT. Each channel
 * opened from it is another MissingRootNode with this node as its snapshot, so the whole subtree
 * stays marked as missing. It reports a timestamp of -1, an EMPTY owner, and the exception fixed
 * at construction.
 */
package unnamed;

import java.util.UUID;

public final class MissingRootNode extends TraceBase implements RequestChannel {
  public final Exception exception;
  public final boolean allowMissing;

  public MissingRootNode(String rootName, RequestChannel snapshot, TraceStatus result, boolean allowMissing, TraceOptions options) {
    super("<missing root>:".concat(rootName), snapshot, TraceStatus.combine(result, TraceState.MISSING_ROOT), options);
    // Takes the parent's last error at creation time.
    exception = snapshot.getLastError();
    this.allowMissing = allowMissing;
  }

  public MissingRootNode(UUID id, String sessionId, String rootName, TraceStatus result, Exception exception, boolean wellKnownSender, boolean allowMissing, TraceOptions options) {
    super("<missing root>:".concat(rootName), id, sessionId, TraceStatus.combine(result, TraceState.MISSING_ROOT), options);
    this.exception = exception;
    this.allowMissing = allowMissing;
  }



  @Override
  public final SyncSession create(String label, String from, String to, int line, TraceStatus result, TraceOptions options) {
    TraceLogger logger = TraceClock.LOGGER;
    // The call-site details are ignored, and the channel is opened with wellKnownSender set to
    // true.
    return openChannel(label, result, true, options);
  }


  @Override
  public final SyncSession openChannel(String name, TraceStatus result, boolean wellKnownSender, TraceOptions options) {
    if (wellKnownSender && !allowMissing) {
      TraceLogger logger = TraceClock.LOGGER;
    }
    // The child allows a missing root if this node does or if the sender is well known. For
    // example, allowMissing false with wellKnownSender true gives true, and both false gives
    // false.
    return new MissingRootNode(name, this, result, wellKnownSender && !allowMissing || allowMissing, options);
  }

  @Override
  public final Exception getLastError() {
    return exception;
  }


  @Override
  public final long getTimestamp() {
    return -1L;
  }

  @Override
  public final TraceStatus getOwner() {
    return TraceState.EMPTY;
  }
}
