/*
 * Shows trips grouped by day under date headers in a RecyclerView, and exposes the same rows to a
 * sticky-header library. items holds HeaderItem and Trip objects in display order. addTrips
 * appends a batch, inserting a header whenever a trip's start day differs from the current group's
 * day, then notifies the inserted range. getItemViewType maps HeaderItem to 0 and Trip to 1,
 * onCreateViewHolder builds the holder for that number, and onBindViewHolder casts the row back to
 * fill it. Each trip is compared only with the current group's day, so a day's trips share one
 * header only when they arrive next to each other.
 */
package app.ui.usertrips.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.UnitsFormatter
import app.common.date.DateUtils
import app.share.header.HeaderItem
import co.dorsara.silence.domain.model.Trip
import eco.silence.my.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_user_trip_detail.*
import kotlinx.android.synthetic.main.item_user_trip_header.*
import java.util.Date

class UserTripsAdapter(
    private val listener: OnTripClickListener,
    private val dateUtils: DateUtils
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler {

    /**
     * Holds only HeaderItem and Trip objects; any other type makes getItemViewType throw.
     */
    private val items = arrayListOf<Any>()

    // Adapter data, headers and trips, as seen by the sticky headers.
    override fun getAdapterData(): ArrayList<Any> {
        // Returns the adapter's own list object, so the sticky-header side sees every later
        // addTrips change.
        return items
    }

    fun addTrips(trips: ArrayList<Trip>) {
        // An empty batch returns before any notification.
        if (trips.isEmpty()) return
        // Date of the last header already in the list, if any.
        val iterator = items.listIterator(items.size)
        var currentDate: Date? = null
        // Walks back from the end to find the newest header, so a batch continues the last day's
        // group instead of repeating its header. For example, if the list ends with a Monday
        // header and a Monday trip, a batch starting with another Monday trip adds no header.
        while (iterator.hasPrevious()) {
            val value = iterator.previous()
            if (value is HeaderItem) {
                currentDate = value.date
                break
            }
        }
        val prevSize = items.size
        var addedItems = 0
        for (trip in trips) {
            // A new header is added whenever the day changes.
            if (currentDate == null || !dateUtils.isSameDay(trip.startDate, currentDate)) {
                currentDate = trip.startDate
                items.add(HeaderItem(trip.startDate))
                addedItems++
            }
            items.add(trip)
            addedItems++
        }
        // For example, with prevSize 5 and a batch adding one header and two trips, positions 5 to
        // 7 are reported as inserted.
        notifyItemRangeInserted(prevSize, addedItems)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the cases in onCreateViewHolder.
        return when (items[position]) {
            is Trip -> 1
            is HeaderItem -> 0
            else -> throw RuntimeException("There is no ViewHolder that matches the type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TripViewHolder -> {
                val trip = items[position] as Trip
                holder.bindTrip(trip)
            }
            is HeaderViewHolder -> {
                val headerItem = items[position] as HeaderItem
                // Throws if a header was stored without a date.
                val date = headerItem.date!!
                holder.bindDate(date)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val itemView = inflater.inflate(R.layout.item_user_trip_header, parent, false)
                HeaderViewHolder(itemView, dateUtils)
            }
            1 -> {
                val itemView =
                    inflater.inflate(R.layout.item_user_trip_detail, parent, false)
                TripViewHolder(itemView, dateUtils, listener)
            }
            else -> throw RuntimeException("There is no type that matches the type $viewType")
        }
    }

    class TripViewHolder(
        override val containerView: View,
        private val dateUtils: DateUtils,
        val listener: OnTripClickListener
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindTrip(trip: Trip) = containerView.run {
            val localTime = dateUtils.toLocalTime(trip.startDate)
            val formattedTime = dateUtils.formatTime(localTime)
            // The time is shown in lower case, for example "am" and "pm" markers.
            userTripStartTimeTextView.text = formattedTime.toLowerCase()
            val context = containerView.context
            userTripDistanceTextView.text = UnitsFormatter.instance.formatDistance(context, trip.distance)
            userTripStartPointTextView.text =
                context.getString(R.string.user_trips_from, trip.fromDescription)
            userTripEndPointTextView.text =
                context.getString(R.string.user_trips_to, trip.toDescription)
            // A new listener is set on every bind, so a recycled row reports the id of the trip it
            // currently shows.
            setOnClickListener {
                listener.onTripClick(trip.id)
            }
        }
    }

    class HeaderViewHolder(
        override val containerView: View,
        private val dateUtils: DateUtils
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindDate(date: Date) = containerView.run {
            val localDate = dateUtils.toLocalDate(date)
            // The weekday, day of month, month and year are passed as the string resource's four
            // format arguments, in that order.
            userTripHeaderItemTextView.text = containerView.context.getString(
                R.string.user_trips_date_header,
                dateUtils.formatWeekday(localDate),
                localDate.getDayOfMonth().toString(),
                dateUtils.formatMonth(localDate),
                dateUtils.formatYear(localDate)
            )
        }
    }

    interface OnTripClickListener {
        fun onTripClick(id: String)
    }
}
