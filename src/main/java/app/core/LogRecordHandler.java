/*
 * java.util.logging handler that forwards records to Logger2, mapping SEVERE to error, WARNING to
 * warn, INFO to info, CONFIG to debug and FINE to verbose. Each is formatted as logger name,
 * colon, message, with any throwable attached. Records at other levels, such as FINER or FINEST,
 * are dropped.
 */
package app.core;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogRecordHandler extends Handler {
    @Override
    public final void publish(LogRecord record) {
        // Levels are compared by identity, so only the standard Level constants match.
        if (record.getLevel() == Level.SEVERE) {
            Logger2.error(record.getThrown(), "%s: %s", record.getLoggerName(), record.getMessage());
        } else if (record.getLevel() == Level.WARNING) {
            Logger2.warn(record.getThrown(), "%s: %s", record.getLoggerName(), record.getMessage());
        } else if (record.getLevel() == Level.INFO) {
            Logger2.info(record.getThrown(), "%s: %s", record.getLoggerName(), record.getMessage());
        } else if (record.getLevel() == Level.CONFIG) {
            Logger2.debug(record.getThrown(), "%s: %s", record.getLoggerName(), record.getMessage());
        } else if (record.getLevel() == Level.FINE) {
            Logger2.verbose(record.getThrown(), "%s: %s", record.getLoggerName(), record.getMessage());
        }
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() throws SecurityException {
    }
}
