/*
 * Describes a session with an identity, display text, initiator and owner statuses, a timestamp
 * and a worker thread.
 */
package unnamed;

import java.util.UUID;

public interface SyncSession extends BaseSession {

    SyncSession copy();

    UUID getUuid();

    String getTitle();

    String getSubtitle();

    TraceStatus getInitiator();

    TraceStatus getOwner();

    long getTimestamp();

    /**
     * Builds a new session from three texts, a number, a status and options.
     */
    SyncSession create(String firstText, String secondText, String thirdText, int number, TraceStatus traceStatus, TraceOptions traceOptions);

    Thread getWorkerThread();


}
