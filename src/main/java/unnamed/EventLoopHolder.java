/*
 * Keeps one EventLoop per thread in a thread-local. getEventLoop creates and stores a loop on a
 * thread's first call, while peekEventLoop returns null instead of creating one. set and clear
 * affect only the calling thread's entry.
 */
package unnamed;

public final class EventLoopHolder {
    public static final EventLoopHolder INSTANCE = new EventLoopHolder();
    public static final ThreadLocal<EventLoop> eventLoops = ThreadLocals.create(new NamedThreadLocal("ThreadLocalEventLoop"));

    public final EventLoop getEventLoop() {
        ThreadLocal<EventLoop> threadLocal = eventLoops;
        EventLoop loop = threadLocal.get();
        // After clearEventLoop, the next getEventLoop on that thread creates a new loop.
        if (loop == null) {
            loop = EventLoops.create();
            threadLocal.set(loop);
        }
        return loop;
    }

    public final EventLoop peekEventLoop() {
        return eventLoops.get();
    }

    public final void setEventLoop(EventLoop eventLoop) {
        eventLoops.set(eventLoop);
    }

    public final void clearEventLoop() {
        eventLoops.set(null);
    }
}
