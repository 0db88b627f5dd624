/*
 * Collects a phone number to arrange the return of a battery service. onCreate inflates the
 * layout, sets the toolbar, injects the presenter, builds a one-field validator, and then asks the
 * presenter for the user's telephone, which comes back through showTelephone to prefill the field.
 * Tapping the return button runs validation, and only a passing result reaches submitPhone, which
 * sends the field text to the presenter. A successful return is reported with a toast and the
 * screen stays open. The presenter is disposed when the activity is destroyed.
 */
package co.dorsara.silence.ui.activity.batteryServiceCoordinateReturn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.widget.EditText
import app.scanner.BaseActivity
import app.common.ValidationPatterns
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.BatteryService
import eco.silence.my.R
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.NotEmptyRule
import form.validation.rule.PatternRule
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_battery_coordinate_return.*

class BatteryServiceCoordinateReturnActivity : BaseActivity(), BatteryServiceCoordinateReturnView {

    companion object {
        private const val EXTRA_BATTERY_SERVICE = "EXTRA_BATTERY_SERVICE"

        /**
         * Places the service in the intent under EXTRA_BATTERY_SERVICE.
         */
        fun createIntent(context: Context, batteryService: BatteryService): Intent {
            return Intent(context, BatteryServiceCoordinateReturnActivity::class.java).apply {
                putExtra(EXTRA_BATTERY_SERVICE, batteryService)
            }
        }
    }

    @Inject
    lateinit var presenter: BatteryServiceCoordinateReturnPresenter

    // Built with the activity but empty until setupPhoneValidation adds the phone field.
    private val validator = FormValidator()

    private fun setupPhoneValidation() {
        // The synthetic view property looks the field up in the content view, so this runs only
        // after setContentView.
        val telephoneField = ValidatedField(batteryCoordinateReturnPhoneEditText)
        // Two rules on one field, each with its own error string: one for an empty field, one for
        // text that does not match the shared phone pattern.
        telephoneField.addRule(NotEmptyRule<EditText>().apply {
            message = getString(R.string.user_info_phone_error_empty)
        })
        telephoneField.addRule(
                PatternRule<EditText>(ValidationPatterns.instance.phonePattern).apply {
                    message = getString(R.string.user_info_phone_error_invalid)
                })

        validator.addField(telephoneField)

        // The phone is only submitted once every rule passes
        validator.setListener(object : ValidationListener {
            override fun onSuccess() { submitPhone() }

            // Failure does nothing in this listener, so invalid input never reaches the presenter.
            override fun onErrors(errors: MutableList<ViewError>?) {}
        })

        // The watcher reformats digits as they are typed or set, so submitPhone reads the
        // formatted text rather than raw digits.
        batteryCoordinateReturnPhoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        btn_return.setOnClickListener { validator.validate() }
    }

    private fun injectDependencies() {
        (application as SilenceApp).appComponent
                .createBatteryServiceCoordinateReturnBuilder(BatteryServiceCoordinateReturnModule(this))
                .injectMembers(this)
    }

    override fun showTelephone(phone: String) {
        batteryCoordinateReturnPhoneEditText.setText(phone)
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun showReturnSuccess() {
        showToastResource(R.string.battery_service_delivery_in_progress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_coordinate_return)

        initToolbar(true, getString(R.string.battery_service_coordinate_return_title))

        injectDependencies()
        // Runs after injection and before loadUserTelephone, so a prefilled number already passes
        // through the formatting watcher.
        setupPhoneValidation()

        presenter.loadUserTelephone()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    // Reached only from the validator's success callback, never directly from the button.
    fun submitPhone() {
        presenter.returnBatteryService(batteryCoordinateReturnPhoneEditText.text.toString())
    }

}
