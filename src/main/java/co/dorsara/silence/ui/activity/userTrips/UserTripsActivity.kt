/*
 * Shows one scooter's trips in a vertical list that the injected presenter fills through
 * showTrips, showEmptyState and hideEmptyState. onCreate injects first, then builds the adapter,
 * attaches a scroll listener that asks for more trips near the end, and only then starts the
 * presenter. A tapped row goes from the adapter to onTripClick, then to presenter.selectTrip, and
 * the presenter answers through startTrip, which opens the trip's detail screen.
 */
package co.dorsara.silence.ui.activity.userTrips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.date.DateUtils
import app.scanner.BaseActivity
import app.ui.usertrips.adapter.UserTripsAdapter
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Trip
import co.dorsara.silence.ui.activity.tripDetail.TripDetailActivity
import eco.silence.my.R
import java.util.ArrayList
import javax.inject.Inject

/**
 * A scooter's trips, newest first, under one header per day. Scrolling near the end asks the
 * presenter for the next page; a tapped trip opens its detail.
 */
class UserTripsActivity : BaseActivity(), UserTripsView, UserTripsAdapter.OnTripClickListener {

    companion object {
        private const val EXTRA_SCOOTER_ID = "EXTRA_SCOOTER_ID"

        /** Rows left below the last visible one when the next page is asked for. */
        private const val PAGE_THRESHOLD = 3

        /**
         * The scooter id is required: onCreate reads it back with a non-null assertion and throws
         * if it is missing.
         */
        fun createIntent(context: Context, scooterId: String): Intent {
            val intent = Intent(context, UserTripsActivity::class.java)
            intent.putExtra(EXTRA_SCOOTER_ID, scooterId)
            return intent
        }
    }

    @Inject
    lateinit var presenter: UserTripsPresenter

    @Inject
    lateinit var dateUtils: DateUtils

    private lateinit var adapter: UserTripsAdapter

    /**
     * Injection has to come before the adapter is built, because the adapter takes the lateinit
     * dateUtils, which is unset until injectMembers runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_trips)
        initToolbar(true, getString(R.string.user_trips_title))
        (application as SilenceApp).appComponent
                .createUserTripsBuilder(UserTripsViewModule(this))
                .injectMembers(this)
        adapter = UserTripsAdapter(this, dateUtils)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.userTripsRecyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Example: with 20 rows, the threshold position is 20 - 1 - 3 = 16, so a downward
            // scroll (dy > 0) that shows row 16 or later calls refresh. Upward scrolls never do.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The presenter ignores the call while a page is loading or when none is left.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1 - PAGE_THRESHOLD) {
                    presenter.refresh()
                }
            }
        })
        // The presenter is started last so that its first showTrips finds the adapter and list
        // already in place.
        presenter.start(intent.getStringExtra(EXTRA_SCOOTER_ID)!!)
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showTrips(trips: ArrayList<Trip>) {
        adapter.addTrips(trips)
    }

    /**
     * The empty layout and the list swap visibility, and hideEmptyState reverses this.
     */
    override fun showEmptyState() {
        findViewById<View>(R.id.userTripsEmptyLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.userTripsRecyclerView).visibility = View.GONE
    }

    override fun hideEmptyState() {
        findViewById<View>(R.id.userTripsEmptyLayout).visibility = View.GONE
        findViewById<View>(R.id.userTripsRecyclerView).visibility = View.VISIBLE
    }

    override fun onTripClick(id: String) {
        presenter.selectTrip(id)
    }

    override fun startTrip(scooterId: String, tripId: String) {
        startActivity(TripDetailActivity.createIntent(this, scooterId, tripId))
    }
}
