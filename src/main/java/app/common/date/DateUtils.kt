package app.common.date

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAccessor
import java.util.Date

/**
 * The app's date and time helper over threetenbp: parses the dates the server sends and formats
 * dates for the screens.
 */
class DateUtils {

    /**
     * An ISO-8601 date-time with its offset, as the server writes it ("2024-05-01T10:00:00.000000Z"),
     * or a date-time in the display form of [formatDisplayDate] ("01/05/2024 10:00") or a date in
     * that of [formatDate] ("01/05/2024", its start), read in the device's zone.
     */
    fun parseDate(date: String): OffsetDateTime = try {
        OffsetDateTime.parse(date)
    } catch (e: DateTimeParseException) {
        val local = if (date.contains(' ')) LocalDateTime.parse(date, DISPLAY_DATE_TIME)
                    else LocalDate.parse(date, DISPLAY_DATE).atStartOfDay()
        local.atZone(ZoneId.systemDefault()).toOffsetDateTime()
    }

    /** A date written in [pattern], e.g. a birthday in "yyyy-MM-dd". */
    fun parseDate(date: String, pattern: String): LocalDate = LocalDate.parse(date, DateTimeFormatter.ofPattern(pattern))

    /** The date-time of a server date string. */
    fun toDateTime(date: String): OffsetDateTime = parseDate(date)

    fun toOffsetDateTime(date: Date): OffsetDateTime =
        OffsetDateTime.ofInstant(DateTimeUtils.toInstant(date), ZoneId.systemDefault())

    fun toLocalDate(date: Date): LocalDate = toOffsetDateTime(date).toLocalDate()

    fun toLocalTime(date: Date): LocalTime = toOffsetDateTime(date).toLocalTime()

    fun convertDate(date: Date): LocalDate = toLocalDate(date)

    /** month is 1 to 12. */
    fun getDate(year: Int, month: Int, day: Int): LocalDate = LocalDate.of(year, month, day)

    fun createDate(year: Int, month: Int, day: Int): LocalDate = getDate(year, month, day)

    fun isSameDay(first: Date, second: Date): Boolean = toLocalDate(first) == toLocalDate(second)

    fun isToday(date: Date): Boolean = toLocalDate(date) == LocalDate.now()

    fun isTomorrow(date: Date): Boolean = toLocalDate(date) == LocalDate.now().plusDays(1)

    /** Whole calendar days from today to [date]: 0 today, 1 tomorrow, negative in the past. */
    fun daysFromToday(date: OffsetDateTime): Long =
        ChronoUnit.DAYS.between(LocalDate.now(), date.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate())

    /** "dd/MM/yyyy", e.g. 05/03/1990. */
    fun formatDate(date: TemporalAccessor): String = DISPLAY_DATE.format(date)

    fun formatDate(date: TemporalAccessor, pattern: String): String = DateTimeFormatter.ofPattern(pattern).format(date)

    /** "dd/MM/yyyy HH:mm". */
    fun formatDateTime(date: TemporalAccessor): String = DISPLAY_DATE_TIME.format(date)

    fun formatDateTime(date: TemporalAccessor, pattern: String): String = DateTimeFormatter.ofPattern(pattern).format(date)

    /** The end date as the share screen shows it, "dd/MM/yyyy HH:mm". */
    fun formatDisplayDate(date: TemporalAccessor): String = DISPLAY_DATE_TIME.format(date)

    /** "HH:mm". */
    fun formatTime(time: TemporalAccessor): String = TIME.format(time)

    /** "h:mm a", e.g. 3:05 PM. */
    fun formatTimeAmPm(date: TemporalAccessor): String = TIME_AM_PM.format(date)

    fun formatDay(date: TemporalAccessor): String = DateTimeFormatter.ofPattern("d").format(date)

    fun formatMonth(date: TemporalAccessor): String = DateTimeFormatter.ofPattern("MMMM").format(date)

    fun formatYear(date: TemporalAccessor): String = DateTimeFormatter.ofPattern("yyyy").format(date)

    fun formatWeekday(date: TemporalAccessor): String = DateTimeFormatter.ofPattern("EEEE").format(date)

    /** A local date-time of this device as the server takes it: ISO-8601 in UTC. */
    fun formatApiDate(date: LocalDateTime): String =
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC))

    /** Drops seconds and below, so an end date falls on a whole minute. */
    fun normalizeDate(date: LocalDateTime): LocalDateTime = date.truncatedTo(ChronoUnit.MINUTES)

    fun currentTimeZone(): String = ZoneId.systemDefault().id

    fun currentTimestamp(): Long = Instant.now().toEpochMilli()

    fun formatUtcNow(now: ZonedDateTime, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern).format(now.withZoneSameInstant(ZoneOffset.UTC))

    private companion object {
        val DISPLAY_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        val DISPLAY_DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        val TIME_AM_PM: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")
    }
}
