/*
 * Logging tree that appends messages of priority 3 or higher to a dated text file in a
 * package-named folder on external storage. Constructing it creates that folder if needed and
 * deletes files in it older than three days. Each log call opens the current day's file in append
 * mode, writes one line plus any stack trace, and closes it again. Any exception while writing is
 * reported to the platform log rather than thrown to the caller.
 */
package app.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileWriter extends Logger2.Tree {
    /**
     * Indexed directly by priority, so 0 to 7 have names, with 3 giving DEBUG and 6 giving ERROR;
     * a larger priority throws inside the try and ends up only as the warning.
     */
    private static final String[] levelNames = new String[]{"FINE0", "FINE1", "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};
    /**
     * Resolved once when the class loads, from the external storage root and the application's
     * package name.
     */
    private static File logDir = new File(Environment.getExternalStorageDirectory(), BongaApplication.getInstance().getPackageName());
    private static final String logTag = LogFileWriter.class.getSimpleName();

    public LogFileWriter() {
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        Logger2.error("Logging to " + logDir);
        removeOldLogFiles();
    }

    // Deletes log files older than three days.
    private static void removeOldLogFiles() {
        // listFiles returns null when the folder is missing or can't be read, which the check
        // below tolerates.
        File[] files = logDir.listFiles();
        if (files != null) {
            long now = System.currentTimeMillis();
            for (File file : files) {
                // 259200000 ms is 3 × 24 × 3600 × 1000, three days; a file last modified 80 hours
                // ago is removed, one modified 70 hours ago is kept.
                if (now - file.lastModified() > 259200000L) {
                    Logger2.info("remove old log file " + file);
                    file.delete();
                }
            }
        }
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable throwable) {
        // Priorities 0 to 2 are dropped; 3 (DEBUG) and above are written.
        if (priority >= 3) {
            try {
                // The name comes from today's date, so output moves to a new file once the date
                // changes.
                String fileName = new SimpleDateFormat("'log-'yyyy-MM-dd'.txt'", Locale.getDefault()).format(new Date());
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                File logFile = new File(logDir, fileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                if (logFile.canWrite()) {
                    // Append mode keeps the lines already written to the day's file.
                    PrintWriter out = new PrintWriter(new FileOutputStream(logFile, true));
                    // One line per call: time, level name, tag and message separated by spaces,
                    // ended with CRLF.
                    out.printf("%s %s %s %s\r\n", new Object[]{time, levelNames[priority], tag, message});
                    if (throwable != null) {
                        throwable.printStackTrace(out);
                    }
                    out.close();
                }
            } catch (Exception e) {
                // Uses the platform log directly, since routing the failure back through the tree
                // could fail the same way.
                Log.w(logTag, "Error writing log to file", e);
            }
        }
    }
}
