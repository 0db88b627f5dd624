/*
 * Runs the sign-up flow as a stack of fragments in R.id.container, with an injected
 * SignUpPresenter deciding each step. onCreate injects the presenter and then calls
 * resetToRegister, so the presenter can call back into the view methods below. Hosted fragments
 * report user actions through submitUser, resendVerificationEmail and navigateNext, and the
 * presenter answers by adding, removing or finishing screens. Back presses also go to the
 * presenter; the activity is only closed through finishWithTransition.
 */
package co.dorsara.silence.ui.activity.signUp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.feature.about.AboutView
import app.feature.about.EmailVerificationSentFragment
import app.feature.verification.EmailVerificationFragment
import app.feature.verification.VerificationNavigator
import app.login.UserInformationFragment
import app.scanner.BaseActivity
import app.signup.UserFormFragment
import app.ui.util.addFragment
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.User
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity
import eco.silence.my.R
import javax.inject.Inject

class SignUpActivity : BaseActivity(), SignUpView, VerificationNavigator, AboutView {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SignUpActivity::class.java)
        }
    }

    /**
     * Set in injectDependencies. Because it is lateinit, any use before onCreate has injected it
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SignUpPresenter

    /**
     * Overrides the default back handling and hands it to the presenter; the real back behaviour
     * is only reached through finishWithTransition.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_scrollable_fragment)
        // Must run before resetToRegister, which is the first use of the lateinit presenter.
        injectDependencies()
        presenter.resetToRegister()
    }

    /* SignUpView implementation */
    override fun showError() {
        finishWithTransition()
    }

    override fun hideUserInfoForm() {
        initToolbar(true, getString(R.string.sign_up_title))
    }

    override fun showRegisterForm() {
        supportFragmentManager.addFragment(R.id.container, UserFormFragment.newInstance(), "UserFormFragment")
    }

    override fun showVerifyEmailError() {
        moveTaskToBack(true);
    }

    override fun isSecurityEnabled(): Boolean {
        return false
    }

    override fun signUp(user: User, password: String) {
        supportFragmentManager.addFragment(R.id.container,
                UserInformationFragment.newInstance(user, password), "UserInformationFragment", true)
    }

    override fun showProgress() {
        initToolbar(true, getString(R.string.user_info_title))
    }

    override fun hideEmailSent() {
        finishWithTransition()
    }

    override fun showEmailSent() {
        supportFragmentManager.addFragment(R.id.container,
                EmailVerificationSentFragment.newInstance(), "EmailVerificationSentFragment", true)
    }

    override fun showVerifyEmailForm() {
        // Whatever fragment is in the container is removed before the verification form is added;
        // if the container is empty, the !! throws NullPointerException.
        val current = supportFragmentManager.findFragmentById(R.id.container)
        supportFragmentManager.beginTransaction().remove(current!!).commit()
        supportFragmentManager.addFragment(R.id.container, EmailVerificationFragment.newInstance(false),
                "EmailVerificationFragment")
    }


    /**
     * Called by hosted fragments once the user form is filled, and passes the user and password to
     * the presenter.
     */
    fun submitUser(user: User, password: String) {
        presenter.onUserInfoSubmitted(user, password)
    }

    fun resendVerificationEmail() {
        presenter.onEmailVerified()
    }

    override fun navigateNext() {
        presenter.onEmailSent();
    }

    override fun showAppDetails() {
        startActivity(DashboardActivity.createIntent(this))
    }

    private fun injectDependencies() {
        (application as SilenceApp).appComponent
                .createSignUpBuilder(SignUpViewModule(this))
                .injectMembers(this)
    }

    private fun finishWithTransition() {
        // Calls the superclass directly, skipping this class's onBackPressed, which would route
        // back to the presenter instead of closing the screen.
        super.onBackPressed()
        // Set right after the back action so it slides out to the right rather than using the
        // default transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}
