package app.core;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the shrinker merged into {@code android.support.v4.os.ResultReceiver}'s namespace: Room's
 * {@code CursorUtil.getColumnIndexOrThrow} ({@code u2cb.ˏ}) and the app's date and time formatters for
 * the transaction summaries ({@code u2cb.ˋ} = date, {@code u2cb.ˊ} = time).
 */
public final class ResultReceiver {
    private ResultReceiver() {
    }

    public static final class u2cb {
        private u2cb() {
        }

        /** Room's CursorUtil.getColumnIndexOrThrow. */
        public static int ˏ(Cursor cursor, String column) {
            return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, column);
        }

        /** Room's StringUtil.appendPlaceholders: count comma-separated "?" for an IN list. */
        public static void ˏ(StringBuilder builder, int count) {
            androidx.room.util.StringUtil.appendPlaceholders(builder, count);
        }

        /** The date of a transaction summary, e.g. "Mar 4, 2020". */
        public static String ˋ(Date date) {
            return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(date);
        }

        /** The time of a transaction summary, e.g. "10:05 AM". */
        public static String ˊ(Date date) {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        }
    }

    /** Room's CursorUtil; the callers read columns that the query always has. */
    public static final class CursorUtil {
        private CursorUtil() {
        }

        public static int getColumnIndexOrThrow(Cursor cursor, String column) {
            return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, column);
        }

        public static int getColumnIndex(Cursor cursor, String column) {
            return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, column);
        }
    }

    /** The time or date shown on a chat row: today's rows show the time, older ones the date. */
    public static final class DateHelper {
        private DateHelper() {
        }

        public static String format(Date date) {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            boolean today = day.format(date).equals(day.format(new Date()));
            return today ? u2cb.ˊ(date) : u2cb.ˋ(date);
        }
    }
}
