/*
 * Common base for the app's activities. It keeps process-wide lifecycle flags in its companion,
 * locks the app behind a re-login screen after a long enough pause, and offers shared loading,
 * dialog, toast and toolbar helpers. onPause records the pause time and, when security is enabled
 * and no re-login is pending, arms shouldShowLockScreen. When the same activity resumes,
 * lockIfExpired checks the elapsed time and may start the re-login screen for a result.
 * onActivityResult with the security request code clears the pending re-login and marks a result,
 * so the following resume does not lock again.
 */
package app.scanner

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.common.DialogFactory
import app.common.ViewUtils
import app.ui.util.hide
import app.ui.util.isGone
import app.ui.util.isVisible
import app.ui.util.show
import co.dorsara.silence.ui.activity.securityReLogin.SecurityReLoginActivity
import com.airbnb.lottie.LottieAnimationView
import eco.silence.my.R

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set by the security result and cleared on every pause, so lockIfExpired skips only the
     * resume that directly follows returning from re-login.
     */
    private var resultReceived: Boolean = false
    private var paused: Boolean = false
    /**
     * Wall-clock milliseconds at this activity's last onPause; null until the first pause.
     */
    private var lastPausedTime: Long? = null
    private var errorDialog: AlertDialog? = null
    private var alertDialog: AlertDialog? = null
    private var progressView: View? = null
    private var homeEnabled: Boolean = false
    private var toolbar: Toolbar? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Never set back to false, so it only tells whether any BaseActivity has been created in
        // this process.
        isCreated = true
        setupViews()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        Companion.isResumed = true
        // Runs before currentActivityName is updated, so it compares against the previously
        // resumed activity. It can only lock when that activity is this same class resuming again.
        lockIfExpired()
        currentActivityName = javaClass.simpleName
        // Past the app's security: a screen behind the sign-in is shown and no re-login is
        // pending, so a push or an alert tap may open its screen directly, not the splash.
        isSecurityDialogShown = isSecurityEnabled() && !awaitingRelogin
    }

    @CallSuper
    override fun onPause() {
        Companion.isResumed = false
        lastPausedTime = System.currentTimeMillis()
        resultReceived = false
        paused = true
        // Arms the shared flag only when this activity is the most recently resumed one. Whether a
        // lock actually follows is decided by lockIfExpired on the next resume.
        if (isSecurityEnabled() && !awaitingRelogin && currentActivityName.equals(javaClass.simpleName)) {
            shouldShowLockScreen = true
        }
        super.onPause()
    }

    /**
     * Overriding this to return false keeps the screen from arming the lock and makes onResume set
     * isSecurityDialogShown to false.
     */
    open fun isSecurityEnabled() = true

    // Screens written in Java keep their own view cache on top of this lookup.
    open fun findCachedView(id: Int): View? = findViewById(id)

    protected open fun setupViews() {

    }

    /**
     * If the app was resumed, checks if it's has been too long since it was paused and
     * if it has shows the security lock screen
     */
    private fun lockIfExpired() {
        if (paused && !resultReceived && shouldShowLockScreen && currentActivityName.equals(javaClass.simpleName) && lastPausedTime != null) {
            val currentTime = System.currentTimeMillis()

            // Whole seconds since the pause. For example, a pause 259,200,000 ms ago gives 259200
            // and triggers the lock.
            val timeElapsed = (currentTime - lastPausedTime!!) / 1000

            if (timeElapsed >= 259200) { // 3 days in seconds
                showSecurityLockScreen(shouldShowLockScreen = true)
            }
        }
    }

    fun showSecurityLockScreen(isSmartLoginActive: Boolean = true, shouldShowLockScreen: Boolean = false) {
        // The flag defaults to false, so a call without arguments does nothing; callers must pass
        // true to start the lock screen.
        if (!shouldShowLockScreen) {
            return
        }
        // The shared flag is consumed and the re-login marked pending before the screen starts.
        // This way pauses while it is shown do not re-arm the lock, and resumes report security as
        // not yet passed.
        Companion.shouldShowLockScreen = false
        awaitingRelogin = true

        val intent = SecurityReLoginActivity.factory.newIntent(this, isSmartLoginActive)
        startActivityForResult(intent, requestCodeSecurity)
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the security request code is handled here; super still receives every result.
        if (requestCode == requestCodeSecurity) {
            awaitingRelogin = false
            resultReceived = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    open fun showLoading2() {
        // The overlay is inflated once into the window's content view, then only shown or hidden.
        // The animation is looked up by id and restarted on each call, so the overlay layout must
        // contain that id.
        if (progressView == null) {
            val contentView = ViewUtils.getContentView(this) as ViewGroup
            progressView = layoutInflater.inflate(R.layout.silence_progressbar, contentView, false)
            contentView.addView(progressView)
        }
        if (progressView!!.isGone) {
            progressView!!.show()
        }
        findViewById<LottieAnimationView>(ViewIds.progressAnimation).playAnimation()
    }

    open fun hideLoading2() {
        if (progressView != null) {
            if (progressView!!.isVisible) {
                progressView!!.hide()
            }

        }
    }

    open fun hideVerifyEmailForm() {
        val appBar = findViewById<Toolbar>(R.id.toolbar)
        appBar?.hide()
    }

    open fun showGenericError() {
        // The dialog is built lazily once per activity and reused; the isShowing check keeps
        // repeated errors from opening it again on top.
        if (alertDialog == null) {
            alertDialog = DialogFactory.instance.createGenericErrorDialog(this).create()
        }

        if (!alertDialog!!.isShowing) {
            alertDialog!!.show()
        }
    }

    open fun hideNoInternetError() {
        errorDialog?.dismiss()
    }

    open fun showNoInternetError2() {
        // Built lazily and reused like the generic error dialog, so hideNoInternetError can
        // dismiss the same instance.
        if (errorDialog == null) {
            errorDialog = DialogFactory.instance.createInternetErrorDialog(this).create()
        }

        if (!errorDialog!!.isShowing) {
            errorDialog!!.show()
        }
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With home disabled, every item returns false so others can handle it. Once enabled,
        // every item is reported as consumed, not only home.
        if (!homeEnabled) {
            return false
        }
        if (item.itemId == android.R.id.home) {
            onHomeSelected()
        }

        return true
    }

    protected open fun onHomeSelected() {
        onBackPressed()
    }

    /**
     * homeEnabled is stored even when the layout has no toolbar. When a toolbar is found, the up
     * arrow is always shown; the flag only decides whether taps are handled.
     */
    fun initToolbar(homeEnabled: Boolean, toolbarTitle: String?) {
        this.homeEnabled = homeEnabled
        val possibleToolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (possibleToolbar != null) {
            toolbar = possibleToolbar
            setSupportActionBar(possibleToolbar)
            setToolbarTitle(toolbarTitle)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    fun setToolbarTitle(toolbarTitle: String?) {
        val customToolbarTitle = findViewById<TextView?>(R.id.toolbar_title)
        // A custom title TextView takes the text when present, and the action bar title is then
        // blanked so it is not drawn twice. A null or empty title clears both.
        if (toolbarTitle.isNullOrEmpty()) {
            supportActionBar?.setTitle("")
            if (customToolbarTitle != null) {
                customToolbarTitle.text = ""
            }
        } else {
            if (customToolbarTitle != null) {
                customToolbarTitle.text = toolbarTitle
                supportActionBar?.setTitle("")
            } else {
                supportActionBar?.setTitle(toolbarTitle)
            }
        }
    }

    @CallSuper
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the activity may already be finishing when subclasses react.
        onBackNavigated()
    }

    protected open fun onBackNavigated() {
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        onForwardNavigated()
    }

    // Called after each startActivity, as onBackNavigated is after a back press.
    protected open fun onForwardNavigated() {
    }

    fun showComingSoon() {
        showToast(getString(R.string.base_coming_soon))
    }

    fun showToastResource(@StringRes messageResId: Int) {
        showToastMessage(getString(messageResId), Toast.LENGTH_SHORT)
    }

    @CallSuper
    fun showToast(message: String) {
        showToastMessage(message, Toast.LENGTH_SHORT)
    }

    fun showToastMessage(message: String, length: Int) {
        // One toast is held process-wide in the companion. Cancelling it first makes a new message
        // replace the old one instead of queueing behind it. The application context keeps the
        // stored toast from holding this activity.
        toast?.cancel()
        toast = Toast.makeText(applicationContext, message, length)
        toast?.show()
    }

    open fun showError(titleRes: Int, messageRes: Int) {
        val dialog = DialogFactory.instance.createOkDialog(this, titleRes, messageRes).create()
        dialog.show()
    }

    companion object {
        private var toast: Toast? = null

        /**
         * Request code of the security re-login screen
         */
        private val requestCodeSecurity: Int = 999
        /**
         * Shared by all activities: armed in onPause and consumed when the lock screen starts.
         */
        private var shouldShowLockScreen: Boolean = false
        /**
         * True from the start of the re-login screen until its result reaches a BaseActivity;
         * while true, pauses do not arm the lock.
         */
        private var awaitingRelogin: Boolean = false

        private var isCreated = false
        private var isResumed = false
        /**
         * Recomputed on every resume from isSecurityEnabled and the pending re-login.
         */
        var isSecurityDialogShown = false

        var currentActivityName: String? = null
            private set

        fun isCreated(): Boolean {
            return isCreated
        }

        fun isResumed(): Boolean {
            return isResumed
        }

        // The last activity resumed has not been paused since.
        fun isInForeground(): Boolean = isResumed

        // The app is locked until the security re-login is passed, so nothing acts on the
        // scooter by itself (smart power) meanwhile.
        fun allServicesClosed(): Boolean = awaitingRelogin
    }

}
