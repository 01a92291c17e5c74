/*
 * Checks DateComparisons.isWithin, which decides whether two transaction rows share a day header.
 * Times on one day match. A day boundary splits them under DAY but not under MONTH, and a null
 * date never matches.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * The transactions list shows a day header above the first row of each day
 * (TransactionListAdapter through DateComparisons.isWithin).
 */
public class TransactionListHeadersTest {

    /**
     * clear() zeroes every field first, so minutes, seconds and milliseconds from the current time
     * don't leak into the result.
     */
    private static Date at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2020, Calendar.MARCH, day, hour, 0);
        return calendar.getTime();
    }

    @Test
    public void rowsOfOneDayShareTheirHeader() {
        assertTrue(DateComparisons.isWithin(at(5, 8), at(5, 22), DateComparisons.DateUnit.DAY));
    }

    @Test
    public void anotherDayGetsItsOwnHeader() {
        // 23:00 and 01:00 the next day are only two hours apart, yet they fall on different days,
        // so the distance alone does not decide.
        assertFalse(DateComparisons.isWithin(at(5, 23), at(6, 1), DateComparisons.DateUnit.DAY));
        assertTrue(DateComparisons.isWithin(at(5, 23), at(6, 1), DateComparisons.DateUnit.MONTH));
        assertFalse(DateComparisons.isWithin(null, at(6, 1), DateComparisons.DateUnit.DAY));
    }
}
