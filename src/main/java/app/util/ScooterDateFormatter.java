/*
 * Turns user, scooter and report dates into display strings and copies Bluetooth report readings
 * onto a Scooter. Parsing, conversion, formatting and day differences come from the passed
 * DateUtils. This class chooses the input pattern or the string resource. getUpdatedText picks a
 * today, this-week or full-date text, each with a dashboard and a detail variant. getExpiryText
 * picks a today, tomorrow or full-date text. The singleton holds no state.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import co.dorsara.silence.domain.model.BtScooterReport;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.User;

import eco.silence.my.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.date.DateUtils;

import kotlin.text.StringsKt;

import org.threeten.bp.OffsetDateTime;

public final class ScooterDateFormatter {
    public static final ScooterDateFormatter INSTANCE = new ScooterDateFormatter();

    private ScooterDateFormatter() {
    }

    public final String formatBirthday(User user, DateUtils dateUtils) {
        String birthday = user.getBirthday();
        // A null birthday yields an empty string. A stored value is read as yyyy-MM-dd before
        // formatting.
        return birthday != null ? dateUtils.formatDate(dateUtils.parseDate(birthday, "yyyy-MM-dd")) : "";
    }

    public final String formatDateString(String date, DateUtils dateUtils) throws ParseException {
        Date birthDate;
        // The separator picks the pattern: "05-03-1990" is parsed as dd-MM-yyyy and "05/03/1990"
        // as dd/MM/yyyy. A string matching neither pattern throws ParseException to the caller.
        // SimpleDateFormat's default leniency rolls out-of-range days into the next month.
        if (StringsKt.contains(date, "-", false)) {
            birthDate = new SimpleDateFormat("dd-MM-yyyy").parse(date);
        } else {
            birthDate = new SimpleDateFormat("dd/MM/yyyy").parse(date);
        }
        return dateUtils.formatDate(dateUtils.convertDate(birthDate));
    }

    public final String formatDate(Date date, DateUtils dateUtils) {
        return dateUtils.formatDateTime(dateUtils.toOffsetDateTime(date));
    }

    public static String getUpdatedText$default(ScooterDateFormatter scooterDateFormatter, Date date, DateUtils dateUtils, Context context, boolean isDashboard, int mask, Object handler) {
        // Only bit value 8 of mask is checked. When it is set, isDashboard becomes false. handler
        // is ignored.
        if ((mask & 8) != 0) {
            isDashboard = false;
        }
        return scooterDateFormatter.getUpdatedText(date, dateUtils, context, isDashboard);
    }

    public final String getUpdatedText(Date date, DateUtils dateUtils, Context context, boolean isDashboard) {
        OffsetDateTime offsetDate = dateUtils.toOffsetDateTime(date);
        long daysApart = dateUtils.daysFromToday(offsetDate);
        String text;
        if (daysApart == 0) {
            text = context.getString(isDashboard ? R.string.dashboard_scooter_info_updated_time_today : R.string.scooter_detail_updated_time_today, new Object[]{dateUtils.formatTimeAmPm(offsetDate)});
        } else if (1 > daysApart || 7 < daysApart) {
            text = context.getString(isDashboard ? R.string.dashboard_scooter_info_updated_time_date : R.string.scooter_detail_updated_date, new Object[]{dateUtils.formatDay(offsetDate.toLocalDate()), dateUtils.formatMonth(offsetDate.toLocalDate()), dateUtils.formatTimeAmPm(offsetDate)});
        } else {
            Resources resources = context.getResources();
            int pluralsId = isDashboard ? R.plurals.dashboard_scooter_info_updated_time_this_week : R.plurals.scooter_detail_updated_time_this_week;
            int days = (int) daysApart;
            // The count both selects the plural form and fills the placeholder, so a difference of
            // 3 gives the quantity string for 3 with 3 inserted.
            text = resources.getQuantityString(pluralsId, days, new Object[]{Integer.valueOf(days)}).toString();
        }
        return text;
    }

    public final String getExpiryText(Date date, DateUtils dateUtils, Context context) {
        OffsetDateTime offsetDate = dateUtils.toOffsetDateTime(date);
        long daysApart = dateUtils.daysFromToday(offsetDate);
        // The day difference can lag behind the calendar day; move it on when the date is not actually today or tomorrow
        if (daysApart == 0 && !dateUtils.isToday(date)) {
            daysApart++;
        } else if (daysApart == 1 && !dateUtils.isTomorrow(date)) {
            daysApart++;
        }
        String text;
        if (daysApart == 0) {
            text = context.getString(R.string.list_scooter_expired_today, new Object[]{dateUtils.formatTimeAmPm(offsetDate)});
        } else if (daysApart == 1) {
            text = context.getString(R.string.list_scooter_expired_tomorrow, new Object[]{dateUtils.formatTimeAmPm(offsetDate)});
        } else {
            text = context.getString(R.string.list_scooter_expired_date, new Object[]{dateUtils.formatDay(offsetDate.toLocalDate()), dateUtils.formatMonth(offsetDate.toLocalDate()), dateUtils.formatTimeAmPm(offsetDate)});
        }
        return text;
    }

    /**
     * Overwrites the given scooter in place with battery charge, temperatures, range, odometer and
     * status from the report. The report time is the current system time when this runs, not a
     * time read from the report.
     */
    public final void updateFromReport(Scooter scooter, BtScooterReport scooterReport) {
        scooter.setBatterySoc(scooterReport.getBatteryCharge());
        scooter.setBatteryTemperature(scooterReport.getBatteryTemperature());
        scooter.setInverterTemperature(scooterReport.getInversorTemperature());
        scooter.setMotorTemperature(scooterReport.getMotorTemperature());
        scooter.setRange(scooterReport.getAutonomyKilometers());
        scooter.setOdometer(scooterReport.getOdometerKilometers());
        scooter.setLastReportTime(new Date());
        scooter.setStatus(scooterReport.getPower());
    }
}
