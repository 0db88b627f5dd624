/*
 * Runs a scooter-linking screen in one container that swaps between intro, display and error
 * fragments, driven by the injected presenter through JalriVanView. onCreate injects first, then
 * tells the presenter whether the screen was opened from onboarding, using the boolean extra. Back
 * handling is done here rather than by the back stack: from the display fragment it returns to the
 * intro instead of leaving. Scans use the zxing integrator with request code 100, and their
 * results go to the presenter, as do the retry actions for the camera and network errors.
 */
package co.dorsara.silence.ui.activity.jalriVan

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.scanner.BaseActivity
import app.jalrivan.intro.JalriVanIntroFragment
import app.jalrivan.invalidqr.JalriVanInvalidQrFragment
import app.jalrivan.nointernet.JalriVanNoInternetFragment
import app.jalrivan.noqrpermissions.JalriVanNoQrPermissionsFragment
import app.ui.jalrivan.JalriVanDisplayFragment
import app.ui.util.addFragmentWithSlideInOutAnimations
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.ui.activity.qrScanner.QRScannerActivity
import com.google.zxing.integration.android.IntentIntegrator
import eco.silence.my.R
import javax.inject.Inject

class JalriVanActivity : BaseActivity(), JalriVanView {

    @Inject
    lateinit var presenter: JalriVanPresenter

    // state
    private var noInternetFragment: JalriVanNoInternetFragment? = null

    private fun injectDependencies() {
        // The module receives this activity so the presenter can call back into it. Injection must
        // come before any presenter access.
        val jalriVanModule = JalriVanModule(this)
        (application as SilenceApp)
            .getAppComponent()
            .createJalriVanBuilder(jalriVanModule).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_scrollable_fragment)
        injectDependencies()
        // Defaults to false when the extra is absent, which matches createIntent's default.
        presenter.updateScannerState(intent.getBooleanExtra("EXTRA_FROM_ONBOARDING", false))
    }

    override fun onDestroy() {
        // Lets the presenter clean up before the base class destroys the activity.
        presenter.onDestroy()
        super.onDestroy()
    }

    fun close() {
        finish()
    }

    @SuppressLint("CommitTransaction")
    override fun setButtonsEnabled(enabled: Boolean) {
        // When enabled, the fragment now in the container is removed first. The !! requires a
        // fragment to be there, or it throws.
        if (enabled) {
            val transaction =
                supportFragmentManager.beginTransaction()

            val jalriVanDisplayFragment =
                supportFragmentManager.findFragmentById(R.id.container)
            transaction.remove(jalriVanDisplayFragment!!)
            transaction.commit()
        }

        // The intro is added in both cases. With enabled false, nothing is removed, so the intro
        // goes over whatever is showing.
        supportFragmentManager.addFragmentWithSlideInOutAnimations(
            R.id.container,
            JalriVanIntroFragment.newInstance(),
            "JalriVanIntroFragment"
        )
    }

    override fun setScanningEnabled(enabled: Boolean) {
        // The title is fixed, and only the first toolbar flag follows enabled.
        initToolbar(enabled, getString(R.string.add_scooter_title))
    }

    override fun onScooterLinked() {
        close()
    }

    fun onCameraRetry() {
        presenter.requestCameraPermission()
    }

    @SuppressLint("CommitTransaction")
    override fun showNoInternetError() {
        // Same reuse rule as elsewhere: the cached fragment is shown again only if the manager
        // still finds it by tag. Otherwise a new instance replaces the cached one.
        noInternetFragment?.let { fragment ->
            if (supportFragmentManager
                    .findFragmentByTag("JalriVanNoInternetFragment") != null
            ) {
                if (!fragment.isVisible) {
                    supportFragmentManager.beginTransaction().also {
                        it.show(fragment)
                    }.commit()
                }
            } else {
                noInternetFragment = JalriVanNoInternetFragment.newInstance()
                supportFragmentManager.addFragmentWithSlideInOutAnimations(
                    R.id.container,
                    noInternetFragment!!,
                    "JalriVanNoInternetFragment", true, true
                )
            }
        } ?: run {
            noInternetFragment = JalriVanNoInternetFragment.newInstance()
            supportFragmentManager.addFragmentWithSlideInOutAnimations(
                R.id.container,
                noInternetFragment!!,
                "JalriVanNoInternetFragment", true, true
            )
        }
    }

    fun onInternetRetry() {
        // Retrying after a network error re-verifies the stored frame number through the presenter
        // rather than starting a new scan.
        presenter.verifyStoredFrameNumber()
    }

    override fun showInvalidQrError() {
        supportFragmentManager.addFragmentWithSlideInOutAnimations(
            R.id.container,
            JalriVanInvalidQrFragment.newInstance(),
            "JalriVanInvalidQrFragment", true, true
        )
    }

    override fun showScooterCode(frameNumber: String) {
        // Removes whatever fragment is in the container before adding the display fragment. The !!
        // throws if the container is empty.
        val transaction = supportFragmentManager.beginTransaction()

        val jalriVanIntroFragment =
            supportFragmentManager.findFragmentById(R.id.container)
        transaction.remove(jalriVanIntroFragment!!)
        transaction.commit()

        // The tag differs from the class name. onBackPressed identifies this fragment by type, not
        // by tag.
        supportFragmentManager.addFragmentWithSlideInOutAnimations(
            R.id.container,
            JalriVanDisplayFragment.newInstance(), "EnterScooterNameFragment"
        )
    }

    override fun showPermissionError() {
        supportFragmentManager.addFragmentWithSlideInOutAnimations(
            R.id.container,
            JalriVanNoQrPermissionsFragment.newInstance(),
            "JalriVanNoQrPermissionsFragment", true, true
        )
    }

    override fun showLinkSuccess() {
        // Only changes the toolbar; the fragments are left as they are.
        initToolbar(false, getString(R.string.enter_scooter_display_title))
    }

    override fun onBackPressed() {
        // Only the first fragment in the manager's list is checked. Example: if it is a
        // JalriVanDisplayFragment, back calls setButtonsEnabled(true), which removes it and adds
        // the intro, then re-enables scanning in the toolbar, and the activity stays open. An
        // empty list or the intro at index 0 falls to the normal back behaviour.
        val fragments = supportFragmentManager.fragments
        if (fragments.count() == 0 || fragments[0] is JalriVanIntroFragment) {
            super.onBackPressed()
            return
        } else if (fragments[0] is JalriVanDisplayFragment) {
            setButtonsEnabled(true)
            setScanningEnabled(true)
            return
        }

        // Any other first fragment, such as an error fragment, also gets the default back
        // handling.
        super.onBackPressed()
    }

    override fun openScanner() {
        val integrator = IntentIntegrator(this)
            .setOrientationLocked(false)
            .setRequestCode(100)
            .setBeepEnabled(false)
            .addExtra("EXTRA_TITLE", getString(R.string.qr_scanner_code_title))
            .setCaptureActivity(QRScannerActivity::class.java)
        integrator.initiateScan()
    }

    override fun showEmptyCodeError() {
        // An empty scan result is treated like a back press, so it follows the same fragment rules
        // as above.
        onBackPressed()
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is routed through the custom back logic. The method returns true for every
        // item, so all menu selections are consumed here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code passed to the scanner in openScanner
            100 -> {
                val intentResult = IntentIntegrator.parseActivityResult(resultCode, data)
                // A decoded code is handed to the presenter as a string.
                intentResult.contents?.let {
                    presenter.onScanResult(it)
                } ?: presenter.onDestroy()
            }
            IntentIntegrator.REQUEST_CODE -> {
                // The scanner's default request code is ignored
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    //region starter
    companion object Starter {
        /**
         * The default of false matches the default used when onCreate reads the extra, so callers
         * outside onboarding can omit the flag.
         */
        fun createIntent(context: Context, fromOnboarding: Boolean = false): Intent {
            val intent = Intent(context, JalriVanActivity::class.java)
            intent.putExtra("EXTRA_FROM_ONBOARDING", fromOnboarding)
            return intent
        }
    }
    //endregion
}
