/*
 * Keeps one fragment per tab in tabFragments, indexed by tab position, and tracks the visible one
 * in shownFragment. Every tab change, from the tab bar or from selectTab, reaches showTab. showTab
 * hides the visible fragment and shows the chosen one, creating it and adding it under the tag tab
 * plus its position on first use. After recreation, onCreate looks those tags up again and then
 * asks the injected presenter to load the profile and follow the user.
 */
package co.dorsara.silence.ui.activity.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.auth.ImageLoader
import app.remote.api.ScooterStore
import app.remote.api.UserApi
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.User
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity
import co.dorsara.silence.ui.fragment.account.AccountFragment
import co.dorsara.silence.ui.fragment.faqSectionList.FaqSectionListFragment
import co.dorsara.silence.ui.fragment.friendSharing.FriendSharingFragment
import co.dorsara.silence.ui.fragment.scooter.ScooterFragment
import co.dorsara.silence.ui.fragment.scooterList.ScooterListFragment
import co.dorsara.silence.ui.fragment.settings.SettingsFragment
import com.google.android.material.tabs.TabLayout
import eco.silence.my.R
import javax.inject.Inject

/**
 * The home screen: one tab per section (home scooter, my scooters, sharing, account, settings,
 * FAQ). Each tab's fragment is created the first time it is chosen and then only shown or hidden,
 * so it keeps its state.
 */
class DashboardActivity : BaseActivity(), DashboardView {

    companion object {
        private const val EXTRA_LOAD_HIDDEN_SMART_LOGIN = "EXTRA_LOAD_HIDDEN_SMART_LOGIN"
        private const val TAB_SCOOTER = 0
        private const val TAB_SCOOTERS = 1

        /**
         * loadHiddenSmartLogin is true when the app starts (splash): the stored smart-login
         * setting is then read and, when on, the re-login screen comes first.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, loadHiddenSmartLogin: Boolean = false): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra(EXTRA_LOAD_HIDDEN_SMART_LOGIN, loadHiddenSmartLogin)
            return intent
        }
    }

    @Inject
    lateinit var presenter: DashboardPresenter

    @Inject
    lateinit var userRepository: UserApi

    @Inject
    lateinit var imageManager: ImageLoader

    @Inject
    lateinit var userSharedPreferences: ScooterStore

    /** True while the home (scooter) tab is the one on screen. */
    var isScooterFragmentShown: Boolean = true
        private set

    /**
     * One slot per tab position, 0 to 5; a slot stays null until that tab is first chosen.
     */
    private val tabFragments = arrayOfNulls<Fragment>(6)
    private var shownFragment: Fragment? = null

    private fun injectDependencies() {
        (application as SilenceApp)
                .getAppComponent()
                .createDashboardBuilder(DashboardModule(this))
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // Must come before the presenter is used at the end of onCreate; the lateinit fields throw
        // if read before injection.
        injectDependencies()
        initToolbar(false, getString(R.string.dashboard_title))
        val tabs = findViewById<TabLayout>(R.id.dashboardTabs)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Tab 3 is the account tab; selecting it runs the listener above, so the avatar and the
        // tab bar share one path.
        findViewById<ImageView>(R.id.dashboardAvatar).setOnClickListener { selectTab(3) }
        // After recreation the FragmentManager brings back the fragments added with these tags;
        // finding them keeps showTab from adding a second copy.
        for (i in tabFragments.indices) tabFragments[i] = supportFragmentManager.findFragmentByTag("tab$i")
        // Null slots and hidden fragments are skipped, so this is the restored visible fragment,
        // or null on a first start.
        shownFragment = tabFragments.firstOrNull { it?.isHidden == false }
        // selectedTabPosition is -1 when no tab is selected; -1 is raised to 0, the scooter tab.
        showTab(tabs.selectedTabPosition.coerceAtLeast(TAB_SCOOTER))
        presenter.loadProfile(intent.getBooleanExtra(EXTRA_LOAD_HIDDEN_SMART_LOGIN, false))
        presenter.subscribeToUser()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    private fun createTabFragment(position: Int): Fragment = when (position) {
        TAB_SCOOTER -> ScooterFragment()
        TAB_SCOOTERS -> ScooterListFragment()
        2 -> FriendSharingFragment()
        3 -> AccountFragment()
        4 -> SettingsFragment()
        else -> FaqSectionListFragment()
    }

    private fun showTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // The previous fragment is hidden, not removed, so its views and state stay for the next
        // visit.
        shownFragment?.let { transaction.hide(it) }
        var fragment = tabFragments[position]
        if (fragment == null) {
            fragment = createTabFragment(position)
            tabFragments[position] = fragment
            transaction.add(R.id.dashboardContent, fragment, "tab$position")
        } else {
            transaction.show(fragment)
        }
        // commit runs later, but shownFragment is set right away, so the next showTab hides this
        // fragment even if this transaction has not run yet.
        transaction.commit()
        shownFragment = fragment
        isScooterFragmentShown = position == TAB_SCOOTER
    }

    private fun selectTab(position: Int) {
        findViewById<TabLayout>(R.id.dashboardTabs).getTabAt(position)?.select()
    }

    /** "Add scooter": opens the add-scooter (Jalri Van) flow. */
    fun openJalriVan(fromOnboarding: Boolean) {
        startActivity(JalriVanActivity.createIntent(this, fromOnboarding))
    }

    /** Switches to the "my scooters" tab. */
    fun openScooters() {
        selectTab(TAB_SCOOTERS)
    }

    override fun showUser(user: User) {
        // The avatar URL is built from the user's id and the stored user data.
        imageManager.loadInto(
                this,
                Uri.parse(user.getAvatarUrl(user.id, userSharedPreferences)),
                findViewById(R.id.dashboardAvatar),
                R.drawable.ic_avatar_placeholder
        )
    }

    override fun showSmartLoginState(animate: Boolean, isVisible: Boolean) {
        showSecurityLockScreen(isVisible, isVisible)
    }

    override fun showContent() {
        // Nothing in this class hides the tab bar again.
        findViewById<TabLayout>(R.id.dashboardTabs).visibility = android.view.View.VISIBLE
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) showLoading2() else hideLoading2()
    }
}
