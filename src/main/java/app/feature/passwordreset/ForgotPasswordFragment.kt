/*
 * Runs the forgot-password form: the send button is enabled only while the email field is
 * non-empty. A tap calls presenter.showInitialState, and the email is validated only when the
 * presenter calls showForm. If it passes, submitEmail sends the raw text to
 * presenter.sendResetLink. A sent link is confirmed in a dialog whose OK button calls
 * presenter.reportInvalidEmail, and the presenter's replies come back through the
 * PasswordResetView methods. The presenter is injected in onCreateView, before setupValidation
 * wires the listeners in onViewCreated.
 */
package app.feature.passwordreset

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.DialogFactory
import app.common.ValidationPatterns
import app.common.ViewUtils
import app.scanner.BaseFragment
import app.ui.util.hideKeyboard
import co.dorsara.silence.ui.activity.login.UserLoginActivity
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_forgot_password.*

class ForgotPasswordFragment : BaseFragment(), PasswordResetView {

    companion object {
        fun newInstance() = ForgotPasswordFragment()
    }

    @Inject
    lateinit var presenter: PasswordResetPresenter

    // Created once with the fragment, while setupValidation adds its email field on each
    // onViewCreated.
    private val validator = validation.FormValidator()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        bindPresenter()
        return view
    }

    private fun setupValidation() {
        val stateListener = object : ViewUtils.FilledStateListener {
            override fun onAllFilled() {
                forgotPasswordSendButton.isEnabled = true
            }

            override fun onNotAllFilled() {
                forgotPasswordSendButton.isEnabled = false
            }
        }
        // With a single field, the button state follows whether the email field is empty.
        ViewUtils.watchFieldsFilled(arrayListOf(forgotPasswordEmailEditText), stateListener, true)

        val emailField = validation.model.ValidatedField(forgotPasswordEmailEditText).apply {
            addRule(form.validation.rule.PatternRule<android.widget.TextView>(ValidationPatterns.instance.emailPattern).apply {
                setErrorMessage(getString(R.string.user_info_email_error_invalid))
            })
        }

        validator.addField(emailField)
        validator.setListener(object : validation.model.ValidationListener {
            // On failure nothing is sent and no extra handling runs here.
            override fun onErrors(errors: List<validation.model.ViewError>) {}
            override fun onSuccess() {
                submitEmail()
            }
        })

        forgotPasswordSendButton.setOnClickListener {
            // The click does not validate directly; validation waits for the presenter to call
            // showForm.
            presenter.showInitialState()
        }
    }

    private fun bindPresenter() {
        appComponent
            .createPasswordResetBuilder(PasswordResetViewModule(this))
            .inject(this)
    }

    fun submitEmail() {
        // Sent exactly as typed, with no trimming.
        presenter.sendResetLink(forgotPasswordEmailEditText.text.toString())
    }

    override fun onDestroy() {
        // The presenter is released before the fragment's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showResetEmailSent(email: String) {
        DialogFactory.instance.createBlankDialog(requireContext())
            .setTitle(R.string.forgot_password_sent)
            .setMessage(String.format(getString(R.string.forgot_password_sent_description), email))
            .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Dismissing with OK hands control back to the presenter, which picks the next
                // screen.
                presenter.reportInvalidEmail()
            })
            .show()
    }

    override fun showForm() {
        validator.validate()
    }

    override fun hideErrors() {
        // This only hides the soft keyboard and clears no field error.
        requireActivity().hideKeyboard()
    }

    override fun showUserNotFoundError() {
        // The not-found message is shown on the email layout, under the field.
        forgotPasswordEmailLayout.error = getString(R.string.user_info_email_error_not_found)
    }

    // Inside UserLoginActivity it goes back to the login form; inside ForgotPasswordActivity (from
    // the re-login screen) it closes that screen.
    override fun showInvalidEmailError() {
        (activity as? UserLoginActivity)?.onLoginClicked() ?: activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view exists, because it reads the synthetic view properties.
        setupValidation()
    }

}
