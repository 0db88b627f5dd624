/*
 * Fills a recycled share row from a ShareItem. isUserItem decides whether the row names the friend
 * with no image or names the scooter with its image. The end-date text and the tap listener are
 * then set.
 */
package app.share.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.date.DateUtils
import app.share.item.ShareItem
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter
import eco.silence.my.R

/**
 * Share row: the friend (or the scooter, in a list grouped by friend), and until when the share
 * lasts. A tap hands the item to the listener.
 */
class ShareItemViewHolder(
    itemView: View,
    private val dateUtils: DateUtils,
    private val listener: SharingAdapter.SharingListener
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: ShareItem) {
        val share = item.share
        val context = itemView.context
        val image = itemView.findViewById<ImageView>(R.id.itemShareScooterImageView)
        // Each branch sets the image visibility itself, since a recycled row may come from the
        // other kind.
        if (item.isUserItem) {
            image.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.itemShareNameTextView).text = share.userEmail
        } else {
            val imageRes = share.getScooterImage()
            if (imageRes != null) {
                image.setImageResource(imageRes)
            }
            image.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.itemShareNameTextView).text = share.scooterName
        }
        itemView.findViewById<TextView>(R.id.itemShareEndDateTextView).text =
            if (share.isPermanentSharing || share.end.isEmpty()) {
                context.getString(R.string.share_item_permanent)
            } else {
                context.getString(R.string.share_item_until, dateUtils.formatDate(dateUtils.toDateTime(share.end)))
            }
        // Replaced on every bind, so a recycled row reports the item it now shows.
        itemView.setOnClickListener { listener.onShareItemClicked(item) }
    }
}
