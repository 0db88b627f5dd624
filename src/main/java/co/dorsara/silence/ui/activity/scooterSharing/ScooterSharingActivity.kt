/*
 * Shows a scooter's details and the list of users it is shared with. onCreate injects
 * dependencies, reads the scooter id, gives it to the presenter and attaches the adapter. Each
 * onResume asks the presenter to load the scooter, which it hands back through showScooter.
 * showScooter fills the header and shows either the empty layout or the filled list. Both the add
 * menu item and a list tap open JalriVanSharingActivity with the scooter id, passing either no
 * share or the tapped one.
 */
package co.dorsara.silence.ui.activity.scooterSharing

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dorsara.silence.application.SilenceApp
import app.util.ScooterDateFormatter
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.ui.activity.jalriVanSharing.JalriVanSharingActivity
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter
import app.share.item.ShareItem
import app.scanner.BaseActivity
import app.common.UnitsFormatter
import app.common.date.DateUtils
import eco.silence.my.R
import javax.inject.Inject

class ScooterSharingActivity : BaseActivity(), ScooterSharingView, SharingAdapter.SharingListener {

    /**
     * createIntent stores the id under the same key that onCreate reads.
     */
    companion object IntentFactory {

        fun createIntent(context: Context, scooterId: String): Intent {
            val intent = Intent(context, ScooterSharingActivity::class.java)
            intent.putExtra("EXTRA_SCOOTER_ID", scooterId)
            return intent
        }
    }

    /**
     * Assigned only when the extra is present, and then read by the menu and item-click handlers.
     */
    private lateinit var mScooterId: String

    @Inject
    lateinit var presenter: ScooterSharingPresenter

    @Inject
    lateinit var mPersonsAdapter: SharingAdapter

    @Inject
    lateinit var dateUtils: DateUtils

    @SuppressLint("WrongConstant")
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.scooterSharingRecyclerView).run {
            layoutManager = LinearLayoutManager(this@ScooterSharingActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mPersonsAdapter
        }
    }

    private fun initInjection() {
        (application as SilenceApp).appComponent
                .createScooterSharingBuilder(
                        SharingModule(this)
                )
                .injectMembers(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_sharing)

        initToolbar(true, getString(R.string.scooter_sharing_title))
        // Must come before any use of the presenter or adapter, which are lateinit injected
        // fields.
        initInjection()

        // The !! throws if there are no extras. A missing id only skips presenter setup and
        // adapter attachment.
        val extras = intent.extras!!
        extras.getString("EXTRA_SCOOTER_ID")?.let { id ->
            mScooterId = id
            presenter.setScooterId(mScooterId)
            setupRecyclerView()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_scooter_sharing, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume shows changes made in JalriVanSharingActivity when the user
        // comes back.
        presenter.loadScooter()
    }

    override fun onDestroy() {
        presenter.clear()
        super.onDestroy()
    }

    /**
     * Slides the screen in from the right; onBackNavigated reverses it by sliding out to the
     * right.
     */
    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                // A null share opens JalriVanSharingActivity with no existing share;
                // onShareItemClicked passes the tapped one instead.
                R.id.menu_item_add_share -> {
                    startActivity(
                            JalriVanSharingActivity
                                    .createIntent(this, mScooterId, null)
                    )

                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    override fun showScooter(scooter: Scooter) {
        // The image is set only when the scooter has both a color and an image resource; otherwise
        // the view keeps whatever it showed before.
        scooter.color?.let {
            scooter.image?.let { imageRes ->
                findViewById<ImageView>(R.id.scooterSharingScooterImageView).setImageResource(imageRes)
            }
        }
        findViewById<TextView>(R.id.scooterSharingNameTextView).text = scooter.name
        // The odometer value is scaled by 1000 before formatting, so 12.5 becomes 12500f. A null
        // odometer gives 0f.
        findViewById<TextView>(R.id.scooterSharingDistanceTextView).text =
                UnitsFormatter.instance.formatDistance(this, (scooter.odometer?.toFloat() ?: 0f) * 1000)

        // A null lastReportTime yields null, which clears the updated-date text.
        val dateText = scooter.lastReportTime?.let {
            ScooterDateFormatter.INSTANCE.getUpdatedText(it, dateUtils, this, false)
        }

        findViewById<TextView>(R.id.scooterSharingUpdatedDateTextView).text = dateText
        // With no friendSharing object, both layouts keep their current visibility and the adapter
        // keeps its old items.
        scooter.friendSharing?.let { friendSharing ->
            val sharingUsers = friendSharing.sharingUsers

            // A null or empty list shows the empty layout. Otherwise each user is wrapped as
            // ShareItem(user, true) and handed to the adapter.
            if (sharingUsers.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.friendSharingEmptyListLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.scooterSharingListContainer).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.friendSharingEmptyListLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.scooterSharingListContainer).visibility = View.VISIBLE
                mPersonsAdapter.setItems(sharingUsers.map {
                    ShareItem(it, true)
                })
            }
        }
    }

    override fun showLoading() = showLoading2()

    override fun hideLoading() = hideLoading2()

    override fun showInternetError() = showNoInternetError2()

    /**
     * Passes the tapped item's share so JalriVanSharingActivity opens on that existing share.
     */
    override fun onShareItemClicked(share: ShareItem) {
        startActivity(
                JalriVanSharingActivity
                        .createIntent(this, mScooterId, share.share)
        )
    }
}
