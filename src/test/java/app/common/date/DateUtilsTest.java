/*
 * Round-trips the display date format and checks the time, weekday, month and year strings taken
 * from a trip's start Date.
 */
package app.common.date;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.Date;
import java.util.Locale;

public class DateUtilsTest {

    private final DateUtils dateUtils = new DateUtils();

    /**
     * Captured before any test runs, because the trip test switches the default to US and the
     * default must be restored after each test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void shareEndDateIsShownAndReadBackInTheDisplayForm() {
        // Day, month, year, then 24-hour time.
        String shown = dateUtils.formatDisplayDate(LocalDateTime.of(2024, 5, 1, 10, 30));
        assertEquals("01/05/2024 10:30", shown);
        // Moving the parsed value into the system zone must give back the same wall-clock time
        // that was formatted.
        LocalDateTime read = dateUtils.parseDate(shown).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        assertEquals(LocalDateTime.of(2024, 5, 1, 10, 30), read);
    }

    @Test
    public void tripDateAndTimeAreFormattedFromTheTripStart() {
        // With the US locale, weekday and month names come out in English.
        Locale.setDefault(Locale.US);
        Date start = new Date(LocalDateTime.of(2024, 5, 1, 9, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        assertEquals("09:05", dateUtils.formatTime(dateUtils.toLocalTime(start)));
        assertEquals("Wednesday", dateUtils.formatWeekday(dateUtils.toLocalDate(start)));
        assertEquals("May", dateUtils.formatMonth(dateUtils.toLocalDate(start)));
        assertEquals("2024", dateUtils.formatYear(dateUtils.toLocalDate(start)));
    }
}
