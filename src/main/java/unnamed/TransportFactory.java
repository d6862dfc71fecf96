/*
 * Abstract factory: subclasses build a TaskScheduler for an event and name that event's transport.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class TransportFactory {

  public abstract TaskScheduler newTransport(TransportContext transportContext, String name, Executor executor, Encoder contentEncoder, Event persistedEvent);

  public abstract String getTransportName(Event persistedEvent);
}
