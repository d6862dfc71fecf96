package unnamed;

import android.util.Log;

import java.util.Objects;

public final class LogEntryTask implements Runnable {

    public final int codeIndex;
    public final String format;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final ServiceLogger logger;

    public LogEntryTask(
            ServiceLogger logger, int codeIndex, String format, Object arg1, Object arg2, Object arg3) {
        this.codeIndex = codeIndex;
        this.format = format;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.logger = Objects.requireNonNull(logger);
    }

    @Override
    public final void run() {
        ServiceLogger logger1 = this.logger;
        PersistedConfig persistedConfig = logger1.host.getPersistedConfig();

        if (!persistedConfig.isInitialized()) {
            Log.println(Log.ERROR, logger1.getTag(), "Persisted config not initialized. Not logging error/warn");
            return;
        }

        if (logger1.getLogCode() == '\u0000') {
            if (logger1.host.getSettings().isServiceMode()) {
                logger1.host.checkState();
                logger1.setLogCode('C');
            } else {
                logger1.host.checkState();
                logger1.setLogCode('c');
            }
        }

        if (logger1.getLogVersion() < 0) {
            logger1.host.getSettings().getVersion();
            logger1.setLogVersion(161000L);
        }

        int codeIndex1 = this.codeIndex;
        char logCode = logger1.getLogCode();
        long logVersion = logger1.getLogVersion();
        String format1 = this.format;
        Object arg11 = this.arg1;
        Object arg21 = this.arg2;
        Object arg31 = this.arg3;

        // one letter per log level
        String code = String.valueOf("01VDIWEA?".charAt(codeIndex1));

        String messageString = ServiceLogger.formatMessage(true, format1, arg11, arg21, arg31);

        StringBuilder sb1 = new StringBuilder((code.length() +  2) + String.valueOf(logCode).length() + String.valueOf(logVersion).length() + messageString.length());
        sb1.append("2").append(code).append(logCode).append(logVersion).append(":").append(messageString);

        String message = sb1.toString();

        if (message.length() > 1024) {
            message = message.substring(0, 1024);
        }

        ErrorLog errorLog = persistedConfig.errorLog;
        if (errorLog != null) {
            errorLog.log(message, 1);
        }
    }
}
