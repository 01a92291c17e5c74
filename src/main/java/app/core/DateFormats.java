package app.core;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date and time formatters: those of the transaction summaries ({@code Summary})
 * and the time or date of a chat row ({@code DateHelper}).
 */
public final class DateFormats {
    private DateFormats() {
    }

    public static final class Summary {
        private Summary() {
        }

        /** The date of a transaction summary, e.g. "Mar 4, 2020". */
        public static String formatDate(Date date) {
            return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(date);
        }

        /** The time of a transaction summary, e.g. "10:05 AM". */
        public static String formatTime(Date date) {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        }
    }

    /** The time or date shown on a chat row: today's rows show the time, older ones the date. */
    public static final class DateHelper {
        private DateHelper() {
        }

        public static String format(Date date) {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            boolean today = day.format(date).equals(day.format(new Date()));
            return today ? Summary.formatTime(date) : Summary.formatDate(date);
        }
    }
}
