/*
 * Fragment that shows the user's owned and shared scooters in two vertical lists, with an empty
 * layout when there is nothing to show. In onCreateView it injects its presenter and both adapters
 * through ScooterListModule, which makes this fragment the listener for both adapters.
 * onViewCreated then binds the adapters to their RecyclerViews. Each onResume asks the presenter
 * to load scooters, and the results come back through showOwnedScooters and showSharedScooters.
 * The add-scooter menu item and the button both hand off to the DashboardActivity host.
 */
package co.dorsara.silence.ui.fragment.scooterList

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.scooters.ScooterListAdapter
import app.scooters.SharedScooterListAdapter
import app.scanner.BaseFragment
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.User
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_scooter_list.*

class ScooterListFragment : BaseFragment(), ScooterListView, ScooterListAdapter.ScooterActionListener,
    SharedScooterListAdapter.SharedScooterActionListener {

    /**
     * Presenter.
     */
    @Inject
    lateinit var presenter: ScooterListPresenter

    /**
     * Adapter.
     */
    @Inject
    lateinit var mScootersAdapter: ScooterListAdapter

    /**
     * Adapter.
     */
    @Inject
    lateinit var mScootersShareAdapter: SharedScooterListAdapter

    // A selection from the owned list is passed straight to the presenter's removeScooter.
    override fun onScooterSelected(scooter: Scooter) {
        presenter.removeScooter(scooter)
    }

    fun onScooterSelected2(scooter: Scooter) {
        presenter.removeScooter(scooter)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
    }

    // Hides both list sections so only the empty layout is visible. A later show call with a
    // non-empty list hides that layout again.
    override fun showEmptyState() {
        scooterListShareSection.visibility = View.GONE
        scooterListSection.visibility = View.GONE
        scooterListEmptyLayout.visibility = View.VISIBLE
    }

    // Opens the detail screen for the given id using the application context. It does nothing when
    // the fragment has no activity.
    override fun showScooterRemoved(scooterId: String) {
        activity?.let {
            startActivity(ScooterDetailActivity.createIntent(it.applicationContext, scooterId))
        }
    }

    // Owned scooters are sorted by name in ascending order, so "Zeta" and "Alpha" are shown as
    // Alpha, then Zeta. An empty list hides only this section and leaves the empty layout as it
    // was.
    override fun showOwnedScooters(scooters: List<Scooter>, user: User) {
        if (scooters.isEmpty()) {
            scooterListSection?.visibility = View.GONE
        } else {
            scooterListSection?.visibility = View.VISIBLE
            scooterListEmptyLayout?.visibility = View.GONE
            mScootersAdapter.updateScooters(
                scooters.sortedWith(
                    compareBy(
                        { it.name },
                    ),
                ),
                user,
            )
        }
    }

    // Shared scooters are sorted by their expiry date for this user, earliest first. Because of
    // the !! on the email, user.email must be non-null whenever the list is non-empty. An empty
    // list hides only the shared section.
    override fun showSharedScooters(shared: List<Scooter>, user: User) {
        if (shared.isEmpty()) {
            scooterListShareSection.visibility = View.GONE
        } else {
            scooterListShareSection.visibility = View.VISIBLE
            scooterListEmptyLayout.visibility = View.GONE
            mScootersShareAdapter.updateScooters(
                shared.sortedWith(
                    compareBy(
                        { it.getDateExpire(user.email!!) },
                    ),
                ),
                user,
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_scooter_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu is not called and the add-scooter item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_scooter_list, container, false)
        // Injection runs here, before onViewCreated reads presenter and the adapters. Reading
        // those lateinit fields earlier would throw.
        injectDependencies()
        return view
    }

    // The add item opens the add-scooter flow, and the super result is returned for every item.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add_scooter -> {
                openJalriVan()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume means the lists are refreshed each time the user comes back to this
        // screen.
        presenter.loadScooters()
    }

    override fun onDestroyView() {
        // The presenter is told before the view is destroyed.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
        // The adapters must be attached before the presenter's first results arrive in onResume.
        setupRecyclerViews()
        jalriVanButton.setOnClickListener { openJalriVan() }
    }

    /**
     * Configure list adapters.
     */
    @SuppressLint("WrongConstant")
    private fun setupRecyclerViews() {
        jalriVanText.text = getString(R.string.new_scooter_list_hint)

        // Both lists use a vertical, non-reversed layout, and each RecyclerView gets its own
        // adapter.
        scooterListRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        scooterListRecyclerView.adapter = mScootersAdapter
        scooterListShareRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        scooterListShareRecyclerView.adapter = mScootersShareAdapter
    }

    /**
     * Dependencies injection.
     */
    private fun injectDependencies() {
        // Passing this fragment as the module's view makes it the source of both adapter listeners
        // through casts in ScooterListModule.
        appComponent
            .createScooterListBuilder(ScooterListModule(this))
            .inject(this)
    }

    /**
     * Open add scooter through the dashboard.
     */
    private fun openJalriVan() {
        (baseActivity as DashboardActivity).openJalriVan(false)
    }
}
