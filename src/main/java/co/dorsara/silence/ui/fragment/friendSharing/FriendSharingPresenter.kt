/*
 * Loads the user's scooters and groups their outgoing friend shares by friend email for the
 * fragment. loadScooters shows loading while the request runs and filters to owned scooters that
 * have sharing users. It then flattens each sharing user into a ShareItem carrying scooter
 * details. Each friend's list is sorted with two comparators before the map reaches showFriends.
 * Subscriptions live in one CompositeDisposable, which onViewDetached clears.
 */
package co.dorsara.silence.ui.fragment.friendSharing

import app.remote.api.ScooterApi
import app.remote.api.UserApi
import co.dorsara.silence.domain.model.Share
import app.actions.InternetManager
import app.auth.ScooterService
import app.share.item.ShareItem
import scheduler.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class FriendSharingPresenter(
    private val view: FriendSharingView,
    internetManager: InternetManager,
    private val userRepository: UserApi,
    private val scooterRepository: ScooterApi,
    private val analyticsManager: ScooterService
) {

    /**
     * Set to true once a load succeeds.
     */
    private var loaded = false

    private var disposables = CompositeDisposable()

    fun onViewAttached() {}

    /**
     * clear, unlike dispose, cancels running loads but leaves the container usable for later
     * loadScooters calls.
     */
    fun onViewDetached() = disposables.clear()

    /**
     * compareValues orders false before true, so temporary shares come before permanent ones. Both
     * arguments are cast to ShareItem.
     */
    class PermanentSharingComparator<T> : Comparator<T>
    {
        override fun compare(firstData: T, secondData: T): Int
        {
            return compareValues((firstData as ShareItem).share.isPermanentSharing, (secondData as ShareItem).share.isPermanentSharing)
        }
    }

    /**
     * Sorts by end in ascending order; compareValues places a null end first.
     */
    class EndDateComparator<T> : Comparator<T> {
        override fun compare(firstData: T, secondData: T): Int {
            return compareValues(
                (firstData as ShareItem).share.end,
                (secondData as ShareItem).share.end
            )
        }}

    fun onShareSelected(shareItem: ShareItem) = view.showShare(
        shareItem.share.scooterId!!,
        shareItem.share
    )

    fun loadScooters() {
        scooterRepository.getScooters()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .doOnSuccess { loaded = true }
            .subscribe({
                // Only scooters owned by the user that are shared with at least one friend
                val filteredScooters = it.filter { scooter ->
                    !scooter.sharedToMe && scooter.friendSharing != null && !scooter.friendSharing?.sharingUsers.isNullOrEmpty()
                }
                // Keys are friend emails; values are that friend's shares across all qualifying
                // scooters.
                val hashMapSharingFriends = HashMap<String, List<ShareItem>>()
                filteredScooters
                    .forEach { scooter ->
                        scooter.friendSharing!!.sharingUsers!!.forEach()
                        {
                            share ->
                            val finalShare = Share(
                            userEmail = share.userEmail,
                            scooterId = scooter.id,
                            scooterName = scooter.name,
                            scooterColor = scooter.color,
                            scooterModel = scooter.model,
                            start = share.start,
                            end = share.end,
                            localizationPermission = share.localizationPermission,
                            isPermanentSharing = share.isPermanentSharing)
                            val shareItem = ShareItem(share = finalShare, false)
                            // Any existing list was created as an ArrayList below, so the cast and
                            // add succeed.
                            val friendShares = hashMapSharingFriends[shareItem.share.userEmail]
                            if (friendShares != null) {
                                (friendShares as ArrayList<ShareItem>).add(shareItem)
                                // Both sorts are stable, so the second keeps end-date order within
                                // each permanence group. For example, [permanent, end 5, end 3]
                                // becomes [permanent, end 3, end 5] after the first sort and [end
                                // 3, end 5, permanent] after the second.
                                friendShares.sortWith(EndDateComparator())
                                friendShares.sortWith(PermanentSharingComparator())
                            } else {
                                val newFriendShares = ArrayList<ShareItem>()
                                newFriendShares.add(shareItem)
                                hashMapSharingFriends[shareItem.share.userEmail] = newFriendShares
                            }
                        }
                    }
                // If no scooter qualifies, the map is empty and the fragment shows its empty
                // state.
                view.showFriends(hashMapSharingFriends)
            }, { throwable ->
                timber.log.Timber.w(throwable)
                // Failures are logged and then surfaced as an error dialog through the view.
                view.showError()
            })
            .addTo(disposables)
    }
}
