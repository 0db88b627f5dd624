package app.share.header

import com.brandongogetap.stickyheaders.exposed.StickyHeader
import java.util.Date

/**
 * Day header of a trip list: the start date of the first trip of that day.
 */
class HeaderItem(val date: Date?) : StickyHeader
