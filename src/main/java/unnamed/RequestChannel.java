/*
 * A SyncSession that can open further sessions and report its last error.
 */
package unnamed;

public interface RequestChannel extends SyncSession {

  SyncSession openChannel(String openMode, TraceStatus traceStatus, boolean unbounded,
      TraceOptions traceOptions);

  Exception getLastError();
}
