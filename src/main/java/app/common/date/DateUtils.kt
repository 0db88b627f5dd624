package app.common.date

import org.threeten.bp.OffsetDateTime

/**
 * The app's date and time helper over threetenbp: parses the dates the server sends and formats
 * dates for the screens.
 */
class DateUtils {

    /** An ISO-8601 date-time with its offset, as the server writes it ("2024-05-01T10:00:00.000000Z"). */
    fun parseDate(date: String): OffsetDateTime = OffsetDateTime.parse(date)
}
