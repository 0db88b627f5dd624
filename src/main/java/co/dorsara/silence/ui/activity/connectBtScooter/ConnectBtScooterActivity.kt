/*
 * Hosts the flow for connecting a scooter over Bluetooth. It reads a scooter and an intro-screen
 * flag from its launch intent, injects a presenter and passes both to it, then acts as that
 * presenter's view by swapping fragments in one container. Each view callback adds a fragment
 * (most are pushed onto the back stack), shows a toast or dialog, or finishes the activity. Two
 * fields keep fragments that later callbacks must return to or remove. Back presses go to the
 * presenter's retry unless an intro or connected screen is on top, and the public methods let
 * callers restart, cancel or refresh the presenter.
 */
package co.dorsara.silence.ui.activity.connectBtScooter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import app.remote.api.UserApi
import app.scanner.BaseActivity
import app.scanner.BaseFragment
import app.common.DialogFactory
import app.scooter.connected.ConnectedFragment
import app.scooter.connecterror.ConnectErrorFragment
import app.scooter.fullscreenintro.FullScreenIntroFragment
import app.scooter.intro.IntroFragment
import app.scooter.notfound.NotFoundFragment
import app.scooter.off.OffFragment
import app.scooter.pairing.PairingFragment
import app.scooter.searching.SearchingFragment
import app.ui.util.addFragment
import app.ui.util.addFragmentWithSlideInOutAnimations
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import eco.silence.my.R
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ConnectBtScooterActivity : BaseActivity(), ConnectBtScooterView {

    @Inject
    lateinit var presenter: ConnectBtScooterPresenter

    @Inject
    lateinit var userRepository: UserApi

    /**
     * Set by whichever of showPermissionsError or showDeviceList runs first, so it holds an
     * IntroFragment or a FullScreenIntroFragment. Once it is set, both methods unwind the back
     * stack instead of adding another intro screen.
     */
    private var introFragment: BaseFragment? = null
    /**
     * Stays null until showConnecting runs, and is kept so showDeviceNotFound can remove that same
     * searching screen.
     */
    private var searchingFragment: SearchingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_scrollable_fragment)

        // Must run before the presenter is used below, because reading an uninitialised lateinit
        // field throws.
        initInjector()

        // Launching without extras throws here, and createIntent always sets both keys. If the
        // flag is missing, it falls back to false.
        val extras = intent.extras!!

        presenter.setScooterAndStart(
            extras.getParcelable(EXTRA_SCOOTER), extras.getBoolean(EXTRA_SHOW_FULL_INTRO_SCREEN, false)
        )
    }

    override fun onDestroy() {
        // Released before the superclass tears down, so presenter work stops while the activity
        // still exists.
        presenter.dispose()
        super.onDestroy()
    }

    private fun initInjector() {
        (application as SilenceApp).getAppComponent()
            .createConnectBtScooterBuilder(ConnectBtScooterModule(this))
            .inject(this)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        // Because && binds tighter than ||, retry runs when the container is empty or holds any
        // fragment other than the two intro screens and the connected screen. On those three
        // screens the default back behaviour runs.
        if (currentFragment == null || !(currentFragment is IntroFragment)
            && !(currentFragment is FullScreenIntroFragment)
            && !(currentFragment is ConnectedFragment)
        ) {
            presenter.retryConnection()
        } else {
            super.onBackPressed()
        }
    }

    override fun showScanning() {
        addFragment(
            supportFragmentManager,
            R.id.container,
            NotFoundFragment.newInstance(),
            "ScooterBtNotFoundFragment",
            true,
            true
        )
    }

    override fun showScanError() {
        showToastResource(R.string.bt_discovering_error_pairing)
    }

    override fun showPermissionsError() {
        showToolbarTitle()

        if (introFragment != null) {
            // popBackStack is asynchronous, so this queues one pop for each entry counted now.
            // With 3 entries, 3 pops are queued and the whole back stack is unwound.
            for (i in supportFragmentManager.backStackEntryCount downTo 1) {
                supportFragmentManager.popBackStack()
            }
        } else {
            introFragment = IntroFragment.newInstance()
            addFragmentWithSlideInOutAnimations(
                supportFragmentManager, R.id.container, introFragment!!, "ScooterBtIntroFragment"
            )
        }
    }

    override fun showProgress() {
        DialogFactory.instance.createOkDialog(
            this,
            R.string.turn_on_bt_alert_title,
            R.string.turn_on_bt_alert_des
        )
            .setPositiveButton(
                R.string.turn_on_bt_alert_ok_action
            ) { dialog, _ ->
                dialog?.dismiss()
                // Only the positive button starts watching for Bluetooth to be switched on. The
                // negative button just dismisses the dialog.
                presenter.watchBluetoothEnabled()
            }
            .setNegativeButton(R.string.turn_on_bt_alert_cancel_action, DismissOnClickListener)
            .show()
    }

    override fun showBluetoothDisabled() {
        finish()
    }

    override fun showDeviceNotFound() {
        // The stored searching screen is removed and one back-stack entry is popped before the
        // pairing screen is pushed. Nothing is removed if showConnecting never ran.
        searchingFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
            supportFragmentManager.popBackStack()
        }

        addFragment(
            supportFragmentManager,
            R.id.container,
            PairingFragment.factory.create(),
            "ScooterBtPairingFragment",
            true,
            true
        )
    }

    override fun showConnecting() {
        showToolbarTitle()

        // Stored so that a later showDeviceNotFound can remove this exact instance.
        searchingFragment = SearchingFragment.factory.create().also {
            addFragment(supportFragmentManager, R.id.container, it, "ScooterBtSearchingFragment", true, true)
        }
    }

    override fun showDeviceList() {
        hideVerifyEmailForm()

        if (introFragment != null) {
            for (i in supportFragmentManager.backStackEntryCount downTo 1) {
                supportFragmentManager.popBackStack()
            }
        } else {
            introFragment = FullScreenIntroFragment.newInstance()
            addFragmentWithSlideInOutAnimations(
                supportFragmentManager,
                R.id.container,
                introFragment!!,
                "ScooterBtFullScreenIntroFragment"
            )
        }
    }

    override fun showEmptyState() {
        showToastResource(R.string.bt_discovering_device_was_paired)
    }

    override fun showDiscoveryError() {
        showToastResource(R.string.bt_discovering_error_discovering)
    }

    override fun showLocationRequired() {
    }

    override fun showErrorConnectingScreen() {
        addFragment(
            supportFragmentManager,
            R.id.container,
            ConnectErrorFragment.newInstance(),
            "ScooterBtErrorConnectingFragment",
            true,
            true
        )
    }

    override fun showConnected() {
        // Passes false to initToolbar, while showToolbarTitle, used by the other screens, passes
        // true.
        initToolbar(false, getString(R.string.connect_bt_scooter_title))
        addFragmentWithSlideInOutAnimations(
            supportFragmentManager,
            R.id.container,
            ConnectedFragment.newInstance(),
            "ScooterBtConnectedFragment"
        )
    }

    override fun hideProgress() {
        addFragment(
            supportFragmentManager,
            R.id.container,
            OffFragment.newInstance(),
            "ScooterBtOffFragment",
            true,
            true
        )
    }

    override fun showPermissionRationale() {
        showToastResource(R.string.bt_discovering_permissions_denied)
    }

    /**
     * Public entry point that restarts the flow at the permission request rather than retrying the
     * connection directly.
     */
    fun retryConnection() {
        presenter.requestPermissions()
    }

    fun stopDiscovery() {
        // Cancels the presenter's connection attempt before the user API call below is started.
        presenter.cancelConnection()

        // TODO handle error cases
        userRepository.setMarketing(false)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /**
     * Expression body that returns whatever the presenter's refreshState returns.
     */
    fun onDestroyPresenter() = presenter.refreshState()

    private fun showToolbarTitle() {
        initToolbar(true, getString(R.string.connect_bt_scooter_title))
    }

    companion object FACTORY {
        private const val EXTRA_SCOOTER = "EXTRA_SCOOTER"
        private const val EXTRA_SHOW_FULL_INTRO_SCREEN = "EXTRA_SHOW_FULL_INTRO_SCREEN"

        /**
         * Sets both extras that onCreate reads, so intents built here pass its non-null extras
         * check.
         */
        fun createIntent(
            context: Context,
            selectedScooter: Scooter,
            showFullScreenIntroSreen: Boolean
        ) = Intent(context, ConnectBtScooterActivity::class.java).apply {
            putExtra(EXTRA_SCOOTER, selectedScooter)
            putExtra(EXTRA_SHOW_FULL_INTRO_SCREEN, showFullScreenIntroSreen)
        }
    }

    /**
     * Stateless singleton used as the negative-button handler of the Bluetooth dialog.
     */
    private object DismissOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

    }
}
