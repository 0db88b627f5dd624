/*
 * Runs the entry screen: it switches to full-screen layout, wires the registration and
 * existing-account controls to the presenter, then starts the presenter. The presenter calls back
 * through SplashView to open the dashboard, sign-up or login activity, or to reveal or hide the
 * two controls. Injection in onCreate has to finish before setupViews4, because that method uses
 * the lateinit presenter.
 */
package co.dorsara.silence.ui.activity.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import app.scanner.BaseActivity
import app.ui.util.enableFullScreenMode
import app.ui.util.hide
import app.ui.util.show
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity
import co.dorsara.silence.ui.activity.login.UserLoginActivity
import co.dorsara.silence.ui.activity.signUp.SignUpActivity
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity(), SplashView {

    // A stateless singleton with an empty callback, so registering it on the decor view has no
    // effect on visibility changes.
    private object SystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
        override fun onSystemUiVisibilityChange(visibility: Int) {}
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK clears the activities already in the task, so the
            // splash screen becomes its root.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    @Inject
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        injectDependencies()
        setupViews4()
    }

    override fun navigateToHome() {
        startActivity(DashboardActivity.createIntent(this, true))
    }

    override fun showError() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        startActivity(SignUpActivity.createIntent(this))
    }

    override fun showLoginScreen() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        startActivity(UserLoginActivity.createIntent(this))
    }

    // hideLoading shows and fades in both controls, and the two hide calls after it leave them
    // hidden again.
    override fun showWelcome() {
        hideLoading()
        registrationButton.hide()
        alreadyHaveAccountTextView.hide()
    }

    override fun hideLoading() {
        registrationButton.show()
        alreadyHaveAccountTextView.show()
        // Fades from fully transparent to opaque over 1000 ms; one animation instance is shared by
        // both views.
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 1000
        registrationButton.startAnimation(anim)
        alreadyHaveAccountTextView.startAnimation(anim)
    }

    override fun isSecurityEnabled(): Boolean {
        return false
    }

    private fun setupViews4() {
        enableFullScreenMode(this)
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener)

        // Clicks only notify the presenter, which then chooses the navigation through the
        // SplashView callbacks.
        registrationButton.setOnClickListener { presenter.onError() }
        alreadyHaveAccountTextView.setOnClickListener { presenter.onNotAuthenticated() }

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Called last, after the listeners are set, so that a quick callback such as showWelcome
        // finds the views already wired.
        presenter.start()
    }

    private fun injectDependencies() {
        (application as SilenceApp).appComponent
                .createSplashBuilder(SplashViewModule(this))
                .injectMembers(this)
    }
}
