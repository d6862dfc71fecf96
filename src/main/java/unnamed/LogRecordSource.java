/*
 * Getter-only view of logging data: a Level, timestamp, enabled flag, arguments and related
 * logging objects.
 */
package unnamed;

import java.util.logging.Level;

public interface LogRecordSource {

    LogContext getContext();

    LogHandler getHandler();

    Object[] getArguments();

    LogFilter getFilter();

    Object getParameters();

    Level getLevel();

    boolean isEnabled();

    long getTimestamp();
}
