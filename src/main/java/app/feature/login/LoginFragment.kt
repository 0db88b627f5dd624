/*
 * Runs the login form: the next button is enabled only while both the email and password fields
 * are non-empty. A tap goes to presenter.onStart, and the fields are validated only when the
 * presenter calls showLoginForm back. If every rule passes, submitCredentials hands the raw field
 * text to presenter.login. The presenter then reports results through the other LoginView methods,
 * which set errors on the input layouts or change screens. The presenter is injected in
 * onCreateView, so it exists before any listener set up in onViewCreated can use it.
 */
package app.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ValidationPatterns
import app.common.ViewUtils
import app.scanner.BaseFragment
import app.ui.util.hideKeyboard
import app.ui.util.setDrawableRight
import app.ui.util.setDrawableRightClickListener
import app.ui.util.setFont
import app.ui.util.setInputTypePassword
import app.ui.util.setInputTypeText
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity
import co.dorsara.silence.ui.activity.login.UserLoginActivity
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseFragment(), LoginView {

    companion object {
        fun newInstance() = LoginFragment()
    }

    @Inject
    lateinit var presenter: LoginPresenter
    // Tracks whether the password is currently shown as plain text; false matches the password
    // input type the field starts with.
    private var passwordVisible = false

    private var validator = validation.FormValidator()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Injection has to run before onViewCreated, because the click listeners call the lateinit
        // presenter.
        bindPresenter()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is told after the fragment's own teardown has run.
        presenter.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoginForm()
    }

    private fun setupLoginForm() {
        // A new validator per view creation means fields from an earlier, destroyed view are not
        // validated again when the view is rebuilt.
        validator = validation.FormValidator()
        val stateListener = object : ViewUtils.FilledStateListener {
            override fun onAllFilled() {
                loginNextButton.isEnabled = true
            }

            override fun onNotAllFilled() {
                loginNextButton.isEnabled = false
            }
        }
        ViewUtils.watchFieldsFilled(arrayListOf(loginEmailEditText, loginPasswordEditText), stateListener, true)

        // The email must match the shared email pattern, or the invalid-email message is used.
        val emailField = validation.model.ValidatedField(loginEmailEditText)
        emailField.addRule(form.validation.rule.PatternRule<android.widget.TextView>(ValidationPatterns.instance.emailPattern).apply {
            setErrorMessage(getString(R.string.user_info_email_error_invalid))
        })
        validator.addField(emailField)

        val passwordField = validation.model.ValidatedField(loginPasswordEditText)
        passwordField.addRule(form.validation.rule.PatternRule<android.widget.TextView>(ValidationPatterns.instance.passwordPattern).apply {
            setErrorMessage(getString(R.string.user_info_password_error_invalid))
        })
        validator.addField(passwordField)

        validator.setListener(object : validation.model.ValidationListener {
            override fun onSuccess() {
                submitCredentials()
            }

            // Nothing extra happens on failure; submitCredentials is simply not called.
            override fun onErrors(errors: List<validation.model.ViewError>) {}
        })

        // Toggles between showing and hiding the password
        loginPasswordEditText.setDrawableRightClickListener(View.OnClickListener {
            // Example: passwordVisible is false, so a tap shows the text and swaps to the hide
            // icon, and the flag then becomes true.
            if (!passwordVisible) {
                with(loginPasswordEditText) {
                    setDrawableRight(R.drawable.ic_hide_password)
                    setInputTypeText()
                    // The font is applied again after each input type change, so both states use
                    // the same typeface.
                    applyPasswordFont()
                }
            } else {
                with(loginPasswordEditText) {
                    setDrawableRight(R.drawable.ic_show_password)
                    setInputTypePassword()
                    applyPasswordFont()
                }
            }
            passwordVisible = !passwordVisible
        })
        // Applies the font once at setup, before any toggle has happened.
        applyPasswordFont()

        loginNextButton.setOnClickListener { presenter.onStart() }

        loginForgotPasswordText.setOnClickListener {
            (activity as UserLoginActivity).onForgotPasswordClicked()
        }
    }

    private fun bindPresenter() {
        appComponent
            .createLoginFlowBuilder(LoginViewModule(this))
            .inject(this)
    }

    private fun applyPasswordFont() {
        loginPasswordEditText.setFont(R.font.gothamhtf_book)
    }

    fun submitCredentials() {
        // The text is passed as typed, with no trimming.
        presenter.login(loginEmailEditText.text.toString(), loginPasswordEditText.text.toString())
    }

    override fun showCredentialsError() {
        loginPasswordLayout.error = getString(R.string.user_info_password_error_wrong)
    }

    override fun showLoginForm() {
        validator.validate()
    }

    // This only hides the soft keyboard; error texts already set on the layouts stay in place.
    override fun hideErrors() {
        requireActivity().hideKeyboard()
    }

    override fun showUserNotFoundError() {
        loginEmailLayout.error = getString(R.string.user_info_email_error_not_found)
    }

    override fun showNoConnection() {
        // Opens the dashboard without finishing this fragment or its activity.
        startActivity(DashboardActivity.createIntent(requireContext()))
    }
}
