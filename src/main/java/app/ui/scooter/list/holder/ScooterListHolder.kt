/*
 * Fills one scooter row from a list item. It picks the scooter image by model when a colour is
 * set, shows the name and last report time, and, for scooters shared to the user, shows how long
 * the share lasts. The expiry is either a permanent-share text, found through the private
 * hasPermanentShare lookup on the sharing users, or a UTC timestamp string parsed and formatted
 * through ScooterDateFormatter with the injected DateUtils. Clicks on the whole row go to the
 * item's listener.
 */
package app.ui.scooter.list.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.dorsara.silence.domain.model.Model
import co.dorsara.silence.domain.model.Share

import eco.silence.my.R

import app.ViewIds
import app.util.ScooterDateFormatter.INSTANCE as ScooterDateFormatter
import app.scooters.item.ScooterItem as ScooterListItem
import app.common.date.DateUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

import kotlinx.android.extensions.LayoutContainer

class ScooterListHolder(
    override val containerView: View,
    private val dateUtils: DateUtils
): RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: ScooterListItem) {
        // When there is no colour, the image view is not touched at all. Any model other than
        // S01p, S01 and S02 uses the S04 resource.
        item.scooter.color?.let {
            val imageView = containerView.findViewById<ImageView>(ViewIds.itemScooterListImage)
            imageView.setImageResource(
                when (item.scooter.model) {
                    Model.S01p -> it.resValueS01p
                    Model.S01 -> it.resValueS01
                    Model.S02 -> it.resValueS02
                    else -> it.resValueS04
                }
            )
        }

        val name = containerView.findViewById<TextView>(ViewIds.itemScooterListName)
        name.text = item.scooter.name

        val updated = containerView.findViewById<TextView>(ViewIds.itemScooterListUpdatedDate)
        // A missing report time clears the text, so a recycled row does not keep an older
        // scooter's value.
        item.scooter.lastReportTime?.let {
            updated.text = ScooterDateFormatter.getUpdatedText(
                it,
                dateUtils,
                containerView.context, false
            )
        } ?: updated.let { it.text = null }

        val time = containerView.findViewById<TextView>(ViewIds.itemScooterListExpiredDate)
        // The expiry field is shown only when the scooter is shared to the user and the item has a
        // non-empty user mail. Otherwise it is GONE and takes no space.
        if (item.scooter.sharedToMe) {
            if (item.userMail.isNotEmpty()) {
                time.visibility = View.VISIBLE
                // A permanent share for this mail takes precedence over any expiry date.
                if (item.scooter.friendSharing!!.sharingUsers.hasPermanentShare(item.userMail)) {
                    time.text = containerView.resources.getString(R.string.add_share_scooter_time_undefined)
                } else {
                    val dateExp: String = item.scooter.getDateExpire(item.userMail)
                    // An empty expiry string leaves the field visible but with blank text.
                    when {
                        dateExp.isNotEmpty() -> {
                            // T and Z are quoted literals, so Z is not read as a zone and the time
                            // is parsed in UTC explicitly; a non-matching string
                            // makes parse throw ParseException.
                            val stringFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
                            val sdf = SimpleDateFormat(stringFormat)
                            sdf.timeZone = TimeZone.getTimeZone("UTC")
                            val date = sdf.parse(dateExp)
                            time.text = ScooterDateFormatter.getExpiryText(
                                date,
                                dateUtils,
                                containerView.context
                            )
                        }
                        else -> time.text = ""
                    }
                }
            } else {
                time.visibility = View.GONE
            }
        } else {
            time.visibility = View.GONE
        }

        // Set on every bind, so a recycled row forwards clicks to the listener of the item it
        // currently shows.
        containerView.setOnClickListener(item.listener)
    }

    /**
     * Returns the permanence flag of the first share whose email matches exactly; contentEquals is
     * case-sensitive. Later duplicates are ignored, and when nothing matches the result is false.
     */
    private fun List<Share>.hasPermanentShare(email: String): Boolean {
        forEach {
            if (it.userEmail.contentEquals(email))
                return it.isPermanentSharing
        }
        return false
    }
}
