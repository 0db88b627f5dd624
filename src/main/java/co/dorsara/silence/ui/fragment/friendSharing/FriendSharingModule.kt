/*
 * Supplies the friend-sharing screen's view and listener, and a SharingAdapter built from two
 * listeners, an image loader and date utilities.
 */
package co.dorsara.silence.ui.fragment.friendSharing

import app.auth.ImageLoader
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter
import app.common.date.DateUtils
class FriendSharingModule(private val view: FriendSharingView) {

    //region Adapters
    fun createAdapter(
        friendSharingAdapter: SharingAdapter.SharingListener,
        imageManager: ImageLoader,
        dateUtils: DateUtils,
        listener: SharingAdapter.SharingListener
    ) = SharingAdapter(
        friendSharingAdapter,
        imageManager,
        dateUtils,
        listener
    )
    //endregion

    //region Provides
    fun getView() = view

    /**
     * The view must implement SharingAdapter.SharingListener, or this cast throws.
     */
    fun getListener() = view as SharingAdapter.SharingListener
    //endregion
}
