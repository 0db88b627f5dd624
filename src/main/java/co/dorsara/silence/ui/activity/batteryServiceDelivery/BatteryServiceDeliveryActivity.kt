/*
 * Collects a phone number to arrange delivery of a battery service. onCreate inflates the layout,
 * sets the toolbar, injects the presenter, attaches rules and a formatting watcher to the phone
 * field, and then asks the presenter for the user's telephone to prefill it via showTelephone. The
 * deliver button only triggers validation; a passing result calls submitPhone, which passes the
 * current field text to the presenter. The presenter reports success through showDeliverySuccess
 * as a toast without closing the screen, and it is disposed in onDestroy.
 */
package co.dorsara.silence.ui.activity.batteryServiceDelivery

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
import kotlinx.android.synthetic.main.activity_battery_delivery.*

class BatteryServiceDeliveryActivity : BaseActivity(), BatteryServiceDeliveryView {

    companion object {
        private const val EXTRA_BATTERY_SERVICE = "EXTRA_BATTERY_SERVICE"

        /**
         * Places the service in the intent under EXTRA_BATTERY_SERVICE.
         */
        fun createIntent(context: Context, batteryService: BatteryService): Intent {
            return Intent(context, BatteryServiceDeliveryActivity::class.java).apply {
                putExtra(EXTRA_BATTERY_SERVICE, batteryService)
            }
        }
    }

    @Inject
    lateinit var presenter: BatteryServiceDeliveryPresenter

    // Holds no fields until setupPhoneValidation registers the phone field.
    private val validator = FormValidator()

    private fun setupPhoneValidation() {
        // Needs setContentView first, because the synthetic property finds the field in the
        // inflated layout.
        val telephoneField = ValidatedField(batteryDeliveryPhoneEditText)
        // The field gets two rules, each with its own message: one for empty input and one for
        // input not matching the shared phone pattern.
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

            // No action on errors, so nothing is sent to the presenter when a rule fails.
            override fun onErrors(errors: MutableList<ViewError>?) {}
        })

        // Formatting applies to typed and programmatically set text alike, so the string submitted
        // is the formatted form.
        batteryDeliveryPhoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // The button does not submit; it starts validation, and the listener above decides whether
        // submitPhone runs.
        btn_deliver.setOnClickListener { validator.validate() }
    }

    private fun injectDependencies() {
        (application as SilenceApp).appComponent
                .createBatteryServiceDeliveryBuilder(BatteryServiceDeliveryModule(this))
                .injectMembers(this)
    }

    override fun showTelephone(phone: String) {
        batteryDeliveryPhoneEditText.setText(phone)
    }

    override fun showDeliverySuccess() {
        showToastResource(R.string.battery_service_delivery_in_progress)
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_delivery)

        initToolbar(true, getString(R.string.battery_service_delivery_title))

        injectDependencies()
        // Must follow injection and setContentView and precede loadUserTelephone, so the prefilled
        // number is formatted.
        setupPhoneValidation()

        presenter.loadUserTelephone()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    // Only the validator's success callback calls this.
    fun submitPhone() {
        presenter.deliverBatteryService(batteryDeliveryPhoneEditText.text.toString())
    }

}
