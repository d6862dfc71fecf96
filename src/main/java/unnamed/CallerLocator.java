/*
 * Builds a new Exception to capture the current stack and passes it, with LogFacade's simple name,
 * to StackTraces.findCaller.
 */
package unnamed;

public final class CallerLocator {

    public final StackTraceElement getCaller() {
        return StackTraces.findCaller(new Exception(), LogFacade.class.getSimpleName());
    }
}
