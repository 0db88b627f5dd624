/*
 * Lets a user change their password after three fields pass rule checks in a FormValidator.
 * initViews registers the fields and their rules. The validator listener's onSuccess reads the
 * current and new password and sends them to presenter.changePassword. Validation runs only
 * through showScreenTitle, and the save menu item calls presenter.onFormCleared. The other view
 * callbacks hide the keyboard, finish the screen, show field errors or toasts, or set slide
 * transitions.
 */
package co.dorsara.silence.ui.activity.changePassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import app.scanner.BaseActivity
import app.ui.util.hideKeyboard
import co.dorsara.silence.application.SilenceApp
import com.google.android.material.textfield.TextInputLayout
import eco.silence.my.R
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.MaxLengthRule
import form.validation.rule.MinLengthRule
import form.validation.rule.NotEmptyRule
import form.validation.rule.ValidationRule
import javax.inject.Inject

class ChangePasswordActivity :
    BaseActivity(),
    ChangePasswordView {
    @Inject
    lateinit var presenter: ChangePasswordPresenter
    /**
     * Created with the activity, but it gets its fields and rules only in initViews, so that must
     * run before any validate call.
     */
    private val validator = FormValidator()

    private fun initViews() {
        initToolbar(true, getString(R.string.change_password_title))

        val currentPassField = ValidatedField(findViewById<EditText>(R.id.changePasswordCurrentPassEditText))
        currentPassField.addRule(
            NotEmptyRule<EditText>()
                .setErrorMessage(getString(R.string.user_info_password_error_empty)),
        )
        validator.addField(currentPassField)

        val newPassField = ValidatedField(findViewById<EditText>(R.id.changePasswordNewPassEditText))
        newPassField.addRule(
            NotEmptyRule<EditText>()
                .setErrorMessage(getString(R.string.user_info_password_error_empty)),
        )
        // Each limit is passed both to its rule and to its error string, so the message always
        // states the same number the rule checks, 6 or 12 here.
        val minLength = 6
        newPassField.addRule(
            MinLengthRule<EditText>(minLength)
                .setErrorMessage(getString(R.string.user_info_password_error_min_length, minLength)),
        )
        val maxLength = 12
        newPassField.addRule(
            MaxLengthRule<EditText>(maxLength)
                .setErrorMessage(getString(R.string.user_info_password_error_max_length, maxLength)),
        )
        validator.addField(newPassField)

        val repeatField = ValidatedField(findViewById<EditText>(R.id.changePasswordRepeatEditText))
        repeatField.addRule(
            NotEmptyRule<EditText>()
                .setErrorMessage(getString(R.string.user_info_password_error_empty)),
        )
        // This rule ignores its value parameter and rereads both fields, comparing the exact
        // strings, so case and whitespace count: "abc123" against "abc124" fails and shows the
        // mismatch message.
        repeatField.addRule(
            object : ValidationRule<EditText>() {
                override fun isValid(value: EditText): Boolean {
                    val repeatedPassword: String = findViewById<EditText>(R.id.changePasswordRepeatEditText).text.toString()
                    val newPassword: String = findViewById<EditText>(R.id.changePasswordNewPassEditText).text.toString()
                    return repeatedPassword == newPassword
                }
            }.setErrorMessage(getString(R.string.change_password_invalid_repeated_pass)),
        )
        validator.addField(repeatField)

        validator.setListener(
            object : ValidationListener {
                override fun onSuccess() {
                    submitPasswordChange()
                }

                // Failed validation does nothing here, so no change request is sent.
                override fun onErrors(errors: List<ViewError>) = Unit
            },
        )
    }

    private fun injectDependencies() {
        (application as SilenceApp)
            .appComponent
            .createChangePasswordBuilder(
                ChangePasswordModule(this),
            ).inject(this)
    }

    /**
     * The error is set on the TextInputLayout wrapping the current password field, not on the
     * EditText.
     */
    override fun showInvalidCredentialsError() {
        findViewById<TextInputLayout>(R.id.changePasswordCurrentPassLayout).error =
            getString(R.string.change_password_invalid_current_pass)
    }

    override fun showPasswordChangeSuccess() {
        showToastResource(R.string.change_password_successfully)
    }

    /**
     * This is the only place that runs the validator; a pass leads to submitPasswordChange through
     * the listener.
     */
    override fun showScreenTitle() {
        validator.validate()
    }

    override fun setupViews() {
        overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left,
        )
    }

    override fun clearFields() {
        hideKeyboard()
    }

    override fun showBottomNavigation() {
        finish()
    }

    // region - BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        injectDependencies()
        initViews()
        // Called after injection and view setup, so the presenter and the validator fields exist
        // by then.
        presenter.onStop()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Returns true so the inflated save menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu) =
        true.also {
            menuInflater.inflate(R.menu.menu_save, menu)
        }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.menu_item_save -> {
                // Save does not validate directly; it only notifies the presenter.
                presenter.onFormCleared()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onBackNavigated() {
        overridePendingTransition(
            R.anim.slide_in_from_left,
            R.anim.slide_out_to_right,
        )
    }
    // endregion - BaseActivity

    fun submitPasswordChange() {
        // The texts are read at submit time; the repeated password is only checked and is never
        // sent.
        val currPass: String = findViewById<EditText>(R.id.changePasswordCurrentPassEditText).text.toString()
        val newPass: String = findViewById<EditText>(R.id.changePasswordNewPassEditText).text.toString()
        presenter.changePassword(currPass, newPass)
    }

    companion object {
        /**
         * The screen needs no extras, so the intent carries only the target class.
         */
        fun createIntent(context: Context) = Intent(context, ChangePasswordActivity::class.java)
    }
}
