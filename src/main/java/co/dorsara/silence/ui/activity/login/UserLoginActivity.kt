/*
 * Hosts the login and forgot-password fragments in one container and lets an injected presenter
 * decide what the screen shows. onCreate sets the layout, injects the presenter through the app
 * component with a module built from this activity, then hands control to the presenter. The view
 * methods below either swap fragments in R.id.container or reset the toolbar title; neither kind
 * does the other's job, so both are needed to change screens fully.
 */
package co.dorsara.silence.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.scanner.BaseActivity
import app.feature.passwordreset.ForgotPasswordFragment
import app.feature.login.LoginFragment
import app.ui.util.addFragment
import co.dorsara.silence.application.SilenceApp
import eco.silence.my.R
import javax.inject.Inject

class UserLoginActivity : BaseActivity(), LoginView {

    @Inject
    internal lateinit var presenter: LoginPresenter

    /**
     * Must run before any presenter call, because the lateinit field throws until injection fills
     * it.
     */
    private fun injectDependencies() {
        (application as SilenceApp)
                .getAppComponent()
                .createLoginBuilder(LoginViewModule(this))
                .injectMembers(this)
    }

    override fun isSecurityEnabled(): Boolean
        = false

    fun onLoginClicked() {
        presenter.onBackClicked()
    }

    override fun navigateToNext() {
        // Unlike showError, this passes true as an extra last argument to addFragment, and the tag
        // matches the fragment class name.
        addFragment(supportFragmentManager, R.id.container,
                ForgotPasswordFragment.newInstance(),
                "ForgotPasswordFragment", true)
    }

    override fun showError() {
        addFragment(supportFragmentManager, R.id.container,
                LoginFragment.newInstance(),
                "LoginFragment")
    }

    override fun hideProgress() {
        initToolbar(true, getString(R.string.login_title))
    }

    override fun clearFields() {
        initToolbar(true, getString(R.string.forgot_password_title))
    }

    override fun onHomeSelected() {
        presenter.onBackPressedHandled()
    }

    /**
     * Super runs first so the back action completes before the presenter is told; the
     * left-to-right slide then replaces the default transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        presenter.onLoadingFinished()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_scrollable_fragment)
        injectDependencies()

        presenter.onLoginError()
    }

    fun onForgotPasswordClicked() {
        presenter.onLoginSuccess()
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, UserLoginActivity::class.java)
        }
    }
}
