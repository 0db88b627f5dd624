/*
 * Runs a sign-up form with email, name, last name and password fields, keeping the next button
 * enabled only while all four hold text and checking each field against its own rule list. The
 * presenter is injected in onCreateView, before onViewCreated calls setupForm, which needs it for
 * the terms text and the next-button click. A tap on next goes to the presenter, which drives this
 * fragment back through the SignUpView callbacks. The hideKeyboard callback runs validation,
 * success leads to onFormValid and presenter.login, and navigateToHome collects all four fields
 * for presenter.register.
 */
package app.signup

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ViewIds
import app.common.ValidationPatterns
import app.common.ViewUtils
import app.scanner.BaseFragment
import app.ui.util.hideKeyboard
import app.ui.util.setDrawableRight
import app.ui.util.setDrawableRightClickListener
import app.ui.util.setFont
import app.ui.util.setInputTypePassword
import app.ui.util.setInputTypeText
import co.dorsara.silence.domain.model.User
import co.dorsara.silence.ui.activity.signUp.SignUpActivity
import co.dorsara.silence.ui.activity.webView.WebViewActivity
import eco.silence.my.R
import javax.inject.Inject
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.NotEmptyRule as EmptyRule
import form.validation.rule.MaxLengthRule
import form.validation.rule.MinLengthRule
import form.validation.rule.PatternRule

class UserFormFragment : BaseFragment(), SignUpView {

    @Inject
    lateinit var presenter: SignUpPresenter
    /**
     * True while the password is shown as plain text. It starts false to match the initial
     * password input type.
     */
    private var passwordVisible: Boolean = false
    /**
     * Holds the field rules added in setupForm. Validation runs only when hideKeyboard calls
     * validate().
     */
    private val validator = FormValidator()

    /**
     * setupForm uses requireView(), so it can only run once the view exists, which is why it is
     * called here rather than in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupForm()
    }

    private fun setupForm() {
        val etEmail = requireView().findViewById<EditText>(ViewIds.userFormEmailEditText)
        val etName = requireView().findViewById<EditText>(ViewIds.userFormNameEditText)
        val etLastname = requireView().findViewById<EditText>(ViewIds.userFormLastnameEditText)
        val etPassword = requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText)

        // The next button is only enabled while every field has content
        ViewUtils.watchFieldsFilled(
            arrayListOf<EditText>(
                requireView().findViewById(ViewIds.userFormEmailEditText),
                requireView().findViewById(ViewIds.userFormNameEditText),
                requireView().findViewById(ViewIds.userFormLastnameEditText),
                requireView().findViewById(ViewIds.userFormPasswordEditText)
            ), object : ViewUtils.FilledStateListener {
                override fun onAllFilled() {
                    requireView().findViewById<Button>(ViewIds.userFormNextButton).isEnabled = true
                }

                override fun onNotAllFilled() {
                    requireView().findViewById<Button>(ViewIds.userFormNextButton).isEnabled = false
                }
            }, true
        )

        // Each field gets an empty-check rule first, followed by a format or length rule. Each
        // rule carries its own message string.
        validator.apply {
            addField(ValidatedField(etEmail).apply {
                addRule(EmptyRule<TextView>().apply { setMessage(getString(R.string.user_info_email_error_empty)) })
                addRule(PatternRule<TextView>(ValidationPatterns.instance.emailPattern).apply { setMessage(getString(R.string.user_info_email_error_invalid)) })
            })

            addField(ValidatedField(etName).apply {
                addRule(EmptyRule<TextView>().apply { setMessage(getString(R.string.user_info_name_error_empty)) })
                addRule(PatternRule<TextView>(ValidationPatterns.instance.namePattern).apply { setMessage(getString(R.string.user_info_name_error_invalid)) })
            })

            addField(ValidatedField(etLastname).apply {
                addRule(EmptyRule<TextView>().apply { setMessage(getString(R.string.user_info_lastname_error_empty)) })
                addRule(PatternRule<TextView>(ValidationPatterns.instance.namePattern).apply { setMessage(getString(R.string.user_info_lastname_error_invalid)) })
            })

            addField(ValidatedField(etPassword).apply {
                addRule(EmptyRule<TextView>().apply { setMessage(getString(R.string.user_info_password_error_empty)) })
                // The bound is passed both to the rule and to the message format, so the shown
                // text states the same number. With 6 and 12, a 5-character password gets the
                // min-length message. Changing a bound means editing both places.
                addRule(MinLengthRule<TextView>(6).apply { setMessage(getString(R.string.user_info_password_error_min_length, 6)) })
                addRule(MaxLengthRule<TextView>(12).apply { setMessage(getString(R.string.user_info_password_error_max_length, 12)) })
            })

            // On success the form hands off to onFormValid. onErrors does nothing here, so any
            // error display comes from the rules or the fields themselves.
            setListener(object : ValidationListener {
                override fun onSuccess() {
                    onFormValid()
                }

                override fun onErrors(errors: List<ViewError>) {
                }
            })
        }

        // Tapping the right drawable toggles password visibility
        etPassword.setDrawableRightClickListener {
            // Branches on the state before the toggle. A hidden password switches to the hide icon
            // and a text input type, and a visible one goes back to the show icon and a password
            // input type.
            if (!passwordVisible) {
                requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText).setDrawableRight(R.drawable.ic_hide_password)
                requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText).setInputTypeText()
                // The font is reapplied after each input-type change so the field keeps the same
                // typeface in both modes.
                applyPasswordFont()
            } else {
                requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText).setDrawableRight(R.drawable.ic_show_password)
                requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText).setInputTypePassword()
                applyPasswordFont()
            }
            // The flag flips only after the branch, so the branch always reads the previous
            // visibility.
            passwordVisible = !passwordVisible
        }

        // The click only notifies the presenter. Validation and login follow from the presenter's
        // calls back into this view.
        requireView().findViewById<Button>(ViewIds.userFormNextButton).setOnClickListener { presenter.onRegisterClicked() }
        applyPasswordFont()

        // The presenter builds the terms text, and LinkMovementMethod makes any link spans in it
        // respond to taps.
        requireView().findViewById<TextView>(ViewIds.userFormTosTextView).apply {
            text = presenter.buildTermsText(requireContext())
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Only hides the keyboard through the host activity. No navigation happens here.
     */
    override fun navigateToNextStep() {
        requireActivity().hideKeyboard()
    }

    /**
     * Reached only after every rule has passed. It sends the email and password to
     * presenter.login.
     */
    fun onFormValid() {
        val email = requireView().findViewById<EditText>(ViewIds.userFormEmailEditText).text.toString()
        val password = requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText).text.toString()
        presenter.login(email, password)
    }

    /**
     * Reads all four fields as they currently stand and passes them to presenter.register.
     */
    override fun navigateToHome() {
        val name = requireView().findViewById<EditText>(ViewIds.userFormNameEditText).text.toString()
        val lastname = requireView().findViewById<EditText>(ViewIds.userFormLastnameEditText).text.toString()
        val email = requireView().findViewById<EditText>(ViewIds.userFormEmailEditText).text.toString()
        val password = requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText).text.toString()
        presenter.register(name, lastname, email, password)
    }

    override fun openWebView(webUrl: String, titleRes: Int?, showToolbar: Boolean) {
        // The title resource is resolved only when one is given. Otherwise WebViewActivity
        // receives null for the title.
        startActivity(WebViewActivity.createIntent(requireContext(), webUrl, if (titleRes != null) getString(titleRes) else null, showToolbar))
    }

    override fun hideKeyboard() {
        // Despite its name, this callback runs the form validation, which can lead to onFormValid.
        validator.validate()
    }

    private fun initPresenter() {
        // Fills the @Inject presenter through a module built around this fragment, which is its
        // SignUpView.
        appComponent.createSignUpFragmentBuilder(SignUpViewModule(this)).injectMembers(this)
    }

    private fun applyPasswordFont() {
        requireView().findViewById<EditText>(ViewIds.userFormPasswordEditText).setFont(R.font.gothamhtf_book)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initPresenter runs right after inflation, so the presenter is set before onViewCreated
        // uses it.
        return inflater.inflate(R.layout.fragment_user_form, container, false).also { initPresenter() }
    }

    /**
     * Assumes the host is a SignUpActivity. Any other host, or no host, makes the cast throw.
     */
    override fun goToUserDetails(user: User, password: String) {
        (activity as SignUpActivity).submitUser(user, password)
    }

    override fun onDestroy() {
        // Disposes the presenter before the base class tears down.
        presenter.dispose()
        super.onDestroy()
    }

    companion object {
        fun newInstance(): UserFormFragment = UserFormFragment()
    }
}
