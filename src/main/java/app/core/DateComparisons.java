package app.core;

import java.util.Calendar;
import java.util.Date;

/**
 * Date comparisons of the transaction list's day headers.
 */
public final class DateComparisons {
    public enum DateUnit { DAY, MONTH, YEAR }

    private DateComparisons() {
    }

    /** Whether both dates fall in the same day (month, year) of the local calendar. */
    public static boolean isWithin(Date first, Date second, DateUnit unit) {
        if (first == null || second == null) return false;
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        boolean sameYear = a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
        switch (unit) {
            case YEAR:
                return sameYear;
            case MONTH:
                return sameYear && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
            default:
                return sameYear && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }
    }
}
