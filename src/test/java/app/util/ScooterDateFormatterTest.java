/*
 * Checks ScooterDateFormatter's expiry text for today, tomorrow and later days, and how the app's
 * Gson parses and prints a server timestamp. Expected texts are built with the same DateUtils
 * formatters the formatter uses, so the tests do not fix the time format itself.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.common.date.DateUtils;
import co.dorsara.silence.application.AppModule;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;

import java.util.Date;
import java.util.TimeZone;

/** The share expiry text of the scooter list; the report time as the server sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScooterDateFormatterTest {

    private final DateUtils dateUtils = new DateUtils();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Turns a wall-clock time on a given day in the JVM's default zone into a Date, so each case
     * reads as the phone's clock would show it.
     */
    private static Date at(LocalDate day, int hour, int minute) {
        return new Date(day.atTime(LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private String expiry(Date date) {
        return ScooterDateFormatter.INSTANCE.getExpiryText(date, dateUtils, context);
    }

    @Test
    public void expiryReadsTodayTomorrowOrTheDate() {
        LocalDate today = LocalDate.now();
        // 23:59 is the last minute of today, so this case stays on today whenever the test runs.
        Date tonight = at(today, 23, 59);
        Date tomorrow = at(today.plusDays(1), 10, 30);
        Date later = at(today.plusDays(10), 10, 30);
        OffsetDateTime laterTime = dateUtils.toOffsetDateTime(later);

        assertEquals("Expires today at " + dateUtils.formatTimeAmPm(dateUtils.toOffsetDateTime(tonight)), expiry(tonight));
        assertEquals("Expires tomorrow at " + dateUtils.formatTimeAmPm(dateUtils.toOffsetDateTime(tomorrow)), expiry(tomorrow));
        assertEquals("Expires on " + dateUtils.formatDay(laterTime.toLocalDate()) + " "
                + dateUtils.formatMonth(laterTime.toLocalDate()) + " at " + dateUtils.formatTimeAmPm(laterTime), expiry(later));
    }

    @Test
    public void aServerTimeIsReadAsUtcWithMicrosecondsAndShownInThePhonesZone() {
        TimeZone zone = TimeZone.getDefault();
        // Madrid is two hours ahead of UTC on 1 May, so 10:00Z must show as 12:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            Gson gson = new AppModule(RuntimeEnvironment.getApplication()).provideGson();
            // The string carries six fractional digits (microseconds), which the app's Gson must
            // accept.
            Date reported = gson.fromJson("\"2024-05-01T10:00:00.123456Z\"", Date.class);

            assertEquals("01/05/2024 12:00", ScooterDateFormatter.INSTANCE.formatDate(reported, dateUtils));
            // A Date keeps only milliseconds, so .123456 is written back as .123000.
            assertEquals("\"2024-05-01T10:00:00.123000Z\"", gson.toJson(reported));
        } finally {
            // The default zone is JVM-wide, and restoring it keeps later tests in their own zone.
            TimeZone.setDefault(zone);
        }
    }
}
