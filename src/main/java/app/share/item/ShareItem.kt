package app.share.item

import co.dorsara.silence.domain.model.Share

/**
 * One share row of a sharing list. isUserItem is true where the list belongs to one scooter, so
 * the row names the friend; false where the list is grouped by friend, so the row names the
 * scooter.
 */
data class ShareItem(
    val share: Share,
    val isUserItem: Boolean
)
