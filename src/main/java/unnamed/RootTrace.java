/*
 * Stands in when no real trace exists. The shared ROOT_TRACE gets a random UUID and the name
 * "<skip trace>". It reports EMPTY status and a start time of -1, and it refuses to create child
 * traces by throwing IllegalStateException.
 */
package unnamed;

import java.util.UUID;

public final class RootTrace extends TraceBase {
    public static final RootTrace ROOT_TRACE = new RootTrace(UUID.randomUUID());

    public RootTrace(UUID uuid) {
        super("<skip trace>", uuid, TraceIds.fromUuid(uuid), TraceState.EMPTY, TraceClock.now());
    }

    @Override
    public final TraceStatus getStatus() {
        return TraceState.EMPTY;
    }

    @Override
    public final long getStartTime() {
        return -1;
    }

    @Override
    public final SyncSession create(String traceId, String component, String subName, int attributesLength, TraceStatus traceStatus, TraceOptions traceOptions) {
        throw new IllegalStateException("Can't create child trace for no trace!");
    }
}
