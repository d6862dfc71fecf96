/*
 * Persistence contract for transport events grouped by TransportContext. Events are persisted and
 * loaded per context, batches are recorded as sent successfully or failed, and a next call time is
 * stored and read back per context. It is Closeable, so the backing store is released through
 * close, and cleanUp returns an int.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.Closeable;

public interface EventStore extends Closeable {

    PersistedEvent persist(TransportContext transportContext, EventInternal eventInternal);

    Iterable<PersistedEvent> loadEvents(TransportContext transportContext);

    Iterable<TransportContext> getAllContexts();

    boolean hasPendingEvents(TransportContext transportContext);

    void recordFailure(Iterable<PersistedEvent> events);

    void setNextCallTime(TransportContext transportContext, long executeAt);

    void recordSuccess(Iterable<PersistedEvent> events);

    long getNextCallTime(TransportContext transportContext);

    int cleanUp();
}
