/*
 * Shows the user's scooters shared with friends, grouped by friend, and opens a sharing screen for
 * a tapped share. Injection runs in onCreateView, so the presenter and adapter exist before
 * onViewCreated attaches the presenter and wires the list. Each onResume asks the presenter to
 * reload. The presenter calls back through showFriends, showShare or showError, and onDestroyView
 * detaches it.
 */
package co.dorsara.silence.ui.fragment.friendSharing

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dorsara.silence.domain.model.Share
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingActivity
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter
import app.share.item.ShareItem
import app.scanner.BaseFragment
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_friend_sharing.*

class FriendSharingFragment : BaseFragment(), FriendSharingView, SharingAdapter.SharingListener {

    // The presenter turns the tapped item into a showShare call back on this fragment.
    override fun onShareItemClicked(share: ShareItem) = presenter.onShareSelected(share)

    //region Variables
    @Inject
    lateinit var presenter: FriendSharingPresenter

    @Inject
    lateinit var mScootersAdapter: SharingAdapter
    //endregion

    private fun injectDependencies() {
        // The module gets this fragment as both view and adapter listener.
        appComponent.createFriendSharingBuilder(FriendSharingModule(this)).inject(this)
    }

    @SuppressLint("WrongConstant")
    private fun setupRecyclerView() {
        friendSharingRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        friendSharingRecyclerView.adapter = mScootersAdapter
    }

    // This only works while the host is a DashboardActivity, since the cast throws otherwise.
    private fun openDashboard() {
        activity?.let {
            (it as DashboardActivity).openScooters()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the menu item does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_friend_sharing, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_friend_sharing, container, false)
        injectDependencies()

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Even after handling the item, the result still comes from super, not true.
        if (item.itemId == R.id.menu_item_friend_sharing) openDashboard()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after the user returns from the sharing
        // screen.
        presenter.loadScooters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewAttached()
        setupRecyclerView()
    }

    override fun showShare(scotterId: String, share: Share) {
        activity?.let {
            startActivity(JalriVanSharingActivity.createIntent(it.applicationContext, scotterId, share))
        }
    }

    // The map is flattened into one mixed list: each friend's email as a String header, followed
    // by that friend's ShareItems. For example {a: [s1, s2], b: [s3]} becomes [a, s1, s2, b, s3].
    // Friend order follows the HashMap's key iteration, so it is not sorted. An empty map shows
    // the empty-state layout instead.
    override fun showFriends(hashShared: HashMap<String, List<ShareItem>>) {
        if (hashShared.isEmpty())
        {
            friendSharingEmptyListLayout.visibility = View.VISIBLE
            friendSharingScroll.visibility = View.GONE
        }
        else
        {
            friendSharingEmptyListLayout.visibility = View.GONE
            friendSharingScroll.visibility = View.VISIBLE
            val sharingFriendsList = ArrayList<Any>()
            for (friendEmail in hashShared.keys)
            {
                sharingFriendsList.add(friendEmail)
                // The key comes from the map's own key set, so the lookup finds a list.
                for (share in hashShared[friendEmail]!!)
                    sharingFriendsList.add(share)
            }
            mScootersAdapter.setItems(sharingFriendsList)
        }
    }

    override fun showError() = showErrorDialog()

    override fun onDestroyView() {
        // Clearing subscriptions first stops a pending load from calling back into views that are
        // about to be destroyed.
        presenter.onViewDetached()
        super.onDestroyView()
    }
}
