/*
 * Asks the user to sign in again, with a password or biometrics. onCreate injects the presenter
 * and wires the password field and buttons. It then calls logoutAndShowDialog with the
 * session-expired flag from the Intent. The presenter drives the screen back through the view
 * methods: it can show the biometric prompt, report a wrong password, start validation through
 * resetForm, show loading or connection errors, and open the splash or forgot-password screens. A
 * passing validation sends the typed password to presenter.login, and back presses never leave the
 * screen.
 */
package co.dorsara.silence.ui.activity.securityReLogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.scanner.BaseActivity
import app.ui.util.hideKeyboard
import app.ui.util.setDrawableRight
import app.ui.util.setDrawableRightClickListener
import app.ui.util.setFont
import app.ui.util.setInputTypePassword
import app.ui.util.setInputTypeText
import app.common.ValidationPatterns
import app.common.ViewUtils
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.ui.activity.forgotPassword.ForgotPasswordActivity
import co.dorsara.silence.ui.activity.splash.SplashActivity
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_security_re_login.*
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.PatternRule

class SecurityReLoginActivity : BaseActivity(), SecurityReLoginView {

    @Inject
    lateinit var presenter: SecurityReLoginPresenter

    private val validator: FormValidator = FormValidator()
    /**
     * Tracks whether the password is currently shown as plain text; the drawable click listener
     * flips it after each switch.
     */
    private var passwordVisible = false

    companion object factory {
        private const val EXTRA_SESSION_EXPIRED = "EXTRA_SESSION_EXPIRED"

        /**
         * onCreate reads this flag with a default of false, so an Intent without the extra counts
         * as not expired.
         */
        fun newIntent(context: Context, sessionExpired: Boolean): Intent {
            return Intent(context, SecurityReLoginActivity::class.java).apply {
                putExtra(EXTRA_SESSION_EXPIRED, sessionExpired)
            }
        }
    }

    private fun initInjection() {
        (application as SilenceApp).appComponent.createSecurityReLoginBuilder(SecurityReLoginModule(this)).inject(this)
    }

    override fun isSecurityEnabled(): Boolean { return false }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.null_anim)
    }

    override fun hideKeyboard() {
        hideKeyboard(this)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_bottom)
    }

    override fun onBackPressed() {
        // Prevent back navigation by sending the app to the background
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_security_re_login)

        initInjection()
        // Views and listeners are wired before the presenter's first call, so any view method it
        // triggers finds them ready.
        setupViews3()

        presenter.logoutAndShowDialog(intent.getBooleanExtra(EXTRA_SESSION_EXPIRED, false))
    }

    private fun setupViews3() {

        // The next button is enabled only while the password field is filled, and it is disabled
        // again when the field is emptied.
        ViewUtils.watchFieldsFilled(arrayListOf(securityReLoginEditText), object : ViewUtils.FilledStateListener {
            override fun onAllFilled() {
                securityReLoginNextButton.isEnabled = true
            }

            override fun onNotAllFilled() {
                securityReLoginNextButton.isEnabled = false
            }
        }, true)

        // Set validation rules
        val passwordField = ValidatedField(securityReLoginEditText)
        passwordField.addRule(PatternRule<android.widget.TextView>(ValidationPatterns.instance.passwordPattern).apply {
            setErrorMessage(getString(R.string.user_info_password_error_invalid))
        })
        validator.addField(passwordField)

        // Validation is started by resetForm. A password that matches the pattern goes straight to
        // submitPassword, and a failing one shows no error from this listener.
        validator.setListener(object : ValidationListener {
            override fun onSuccess() {
                submitPassword()
            }

            override fun onErrors(errors: List<ViewError>) {}
        })

        // Toggles between showing and hiding the password
        securityReLoginEditText.setDrawableRightClickListener(View.OnClickListener {
            // When the password is hidden, this switches to plain text with the hide icon; when it
            // is shown, it switches back to password input with the show icon. The font is
            // reapplied after each input type change so both modes keep the same typeface.
            if (!passwordVisible) {
                securityReLoginEditText.setDrawableRight(R.drawable.ic_hide_password)
                securityReLoginEditText.setInputTypeText()
                applyPasswordFont()
            } else {
                securityReLoginEditText.setDrawableRight(R.drawable.ic_show_password)
                securityReLoginEditText.setInputTypePassword()
                applyPasswordFont()
            }

            passwordVisible = !passwordVisible
        })
        // Applied once at setup so the field uses this font before any toggle happens.
        applyPasswordFont()

        buttonClose.setOnClickListener {
            // The close button clears the session, next asks the presenter for sign-in through
            // showSignIn, and forgot-password goes through onContinue. None of these three read
            // the field text directly.
            presenter.clearSession()
        }

        securityReLoginNextButton.setOnClickListener {
            presenter.showSignIn()
        }

        buttonForgotPwd.setOnClickListener {
            presenter.onContinue()
        }
    }

    private fun applyPasswordFont() {
        securityReLoginEditText.setFont(R.font.gothamhtf_book)
    }

    fun submitPassword() {
        // Sends the raw field text. In this class it is called only from the validator's success
        // callback.
        presenter.login(securityReLoginEditText.text.toString())
    }

    override fun showPasswordError() {
        securityReLoginPasswordLayout.error = getString(R.string.user_info_password_error_wrong)
    }

    override fun openForgotPassword() {
        startActivity(ForgotPasswordActivity.intentFactory.createIntent(this))
    }

    override fun showBiometricPrompt(userEmail: String, unlockTime: Long, withDescription: Boolean) {
        securityReLoginEmailTextView.text = userEmail

        val description = if (withDescription) {
            // unlockTime is divided by 60 with integer division before formatting, so 300 shows as
            // 5 and 90 as 1. Without the description flag, the prompt gets a null description.
            getString(R.string.biometrics_description, (unlockTime / 60).toString())
        } else {
            null
        }

        // The prompt itself is requested through the presenter, with the title, the optional
        // description and the negative button text.
        presenter.requestBiometrics(
            getString(R.string.biometrics_title, userEmail),
            description,
            getString(R.string.biometrics_negative_button)
        )
    }

    override fun close() {
        finish()
    }

    override fun showLoading() {
        // Loading and connection-error display are delegated to the base activity's helpers.
        showLoading2()
    }

    override fun hideLoading() {
        hideLoading2()
    }

    override fun showNoInternetError() {
        showNoInternetError2()
    }

    override fun resetForm() {
        validator.validate()
    }

    override fun openSplash() {
        // Starts the splash screen without finishing this activity.
        startActivity(SplashActivity.createIntent(this))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Here the presenter is disposed only after super.onDestroy has run.
        presenter.dispose()
    }
}
