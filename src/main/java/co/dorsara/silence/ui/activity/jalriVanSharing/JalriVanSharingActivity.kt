/*
 * Runs the screen for sharing a scooter with another user by email, either adding a new share or
 * editing an existing one, with the duration chosen as permanent, a number of days, a number of
 * hours or an end date. The activity acts as the view for an injected presenter. Save, remove,
 * end-date taps and date/time picks are forwarded to the presenter, which calls back through the
 * JalriVanSharingView methods to show loading, errors or the chosen end date, or to finish. The
 * days, hours and sharingType fields are shared between the form listeners and the save action.
 * onCreate must inject dependencies before setupViews2 runs, because the edit path there reads
 * dateUtils and the presenter.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Share
import eco.silence.my.R
import app.scanner.BaseActivity
import app.common.date.DateUtils
import app.common.ValidationPatterns
import app.date.picker.DatePickerFragment
import app.ui.util.hideKeyboard
import kotlinx.android.synthetic.main.activity_add_scooter_sharing.*
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.ValidationRule
import form.validation.rule.NotEmptyRule
import form.validation.rule.PatternRule as RegexRule
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

class JalriVanSharingActivity : BaseActivity(), JalriVanSharingView {

    /**
     * Stateless listener shared as the OK button of dialogs; it dismisses whichever dialog was
     * clicked and ignores a null dialog.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog : DialogInterface?, which : Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Assigned by injectDependencies. Reading this or dateUtils before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: JalriVanSharingPresenter
    lateinit var dateUtils: DateUtils
    /**
     * Keeps the most recently created date picker so the date-set listener can be attached after
     * creation; each setDateTime call replaces it.
     */
    private var datePickerFragment: DatePickerFragment? = null

    /**
     * Receives the email and name fields with their rules in setupViews2.
     */
    private val validator = FormValidator()
    /**
     * The minus handlers clamp these counters at zero. Both values are sent with every save,
     * whatever sharing type is selected.
     */
    private var days = 0L
    private var hours = 0L
    /**
     * Holds one of "always", "endDate", "hours" or "days", set by the radio group listener. It
     * stays "always" until the checked radio changes.
     */
    private var sharingType = "always"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_scooter_sharing)
        injectDependencies()
        setupViews2()
        val scooterId = intent.getStringExtra(EXTRA_SCOOTER_ID)
        // The !! throws if the intent has no EXTRA_SCOOTER_ID, so the intent must come from
        // createIntent or carry that extra.
        presenter.setScooterId(scooterId!!)
    }

    override fun onCreateOptionsMenu(menu : Menu?) : Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    /**
     * Save reads the email, the end-date text, the counters, the sharing type and the location
     * checkbox, then hands them to the presenter. Returning true marks the item as handled.
     */
    override fun onOptionsItemSelected(item : MenuItem) = when (item.itemId) {
        R.id.menu_item_save -> {
            val email = jalriVanSharingEmailEditText.text.toString()
            val endDate = jalriVanSharingEndDateEditText.text.toString()
            val userLocalizationSharingSwitch = findViewById<CheckBox>(R.id.jalriVanSharingLocationCheckBox)
            presenter.saveShare(
                    email,
                    endDate,
                    days,
                    hours,
                    sharingType,
                    userLocalizationSharingSwitch.isChecked
            )
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Applies only the forward slide animation; the form wiring lives in setupViews2, which
     * onCreate calls.
     */
    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun displayEndDate(dateString : String) {
        jalriVanSharingEndDateEditText.setText(dateString)
    }

    /**
     * Closes the screen once the presenter reports success.
     */
    override fun showSuccess() {
        finish()
    }

    override fun showLoading() = showLoading2()

    override fun hideLoading() = hideLoading2()

    override fun showError() = showGenericError()

    override fun showNoConnection() = showNoInternetError2()

    /**
     * Shown when the presenter reports that the email matches no user; the OK button closes the
     * dialog.
     */
    override fun showEmailNotFound() {
        AlertDialog.Builder(this)
                .setMessage(R.string.user_not_found)
                .setPositiveButton(R.string.ok, DismissClickListener)
                .show()
    }
    /**
     * First step of a two-step picker. A date fragment opens at the given date, and picking a date
     * opens the time picker starting at this hour and minute.
     */
    override fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        datePickerFragment = DatePickerFragment.FACTORY.newInstance(
            year,
            month,
            day
        )

        datePickerFragment?.setOnDateSetListener(DatePickerDialog.OnDateSetListener { _, y, m, d ->
            showTimePicker(y, m, d, hour, minute)
        })

        datePickerFragment?.show(supportFragmentManager)
    }

    private fun setupViews2() {
        jalriVanSharingEmailEditText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                val emailText = text.lowercase(Locale.getDefault())
                if(!editable.isNullOrEmpty() && editable.toString() != emailText){
                    jalriVanSharingEmailEditText.setText(emailText)
                    jalriVanSharingEmailEditText.setSelection(emailText.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The email field gets a non-empty rule and an email-pattern rule, and the name field gets
        // a non-empty rule and a name-pattern rule, each with its own error text.
        val patterns = ValidationPatterns.instance
        val emailField = ValidatedField(jalriVanSharingEmailEditText)
        val emailNotEmpty: ValidationRule<in TextView> = NotEmptyRule()
        emailNotEmpty.setErrorMessage(getString(R.string.user_info_email_error_empty))
        emailField.addRule(emailNotEmpty)

        val emailPatternRule : ValidationRule<in TextView> = RegexRule(patterns.emailPattern)
        emailPatternRule.setErrorMessage(getString(R.string.user_info_email_error_invalid))
        emailField.addRule(emailPatternRule)
        validator.addField(emailField)

        val nameField = ValidatedField(scooterNameEditText)

        val scooterNameNotEmpty: ValidationRule<in TextView> = NotEmptyRule()
        scooterNameNotEmpty.setErrorMessage(getString(R.string.user_info_name_error_empty))
        nameField.addRule(scooterNameNotEmpty)

        val nameRule: ValidationRule<in TextView> = RegexRule(patterns.namePattern)
        nameRule.setErrorMessage(getString(R.string.user_info_name_error_invalid))
        nameField.addRule(nameRule)
        validator.addField(nameField)

        validator.setListener(FormValidationListener())

        // Initial labels use the singular strings because both counters start at 0.
        jalriVanSharingDayCounter.findViewById<TextView>(R.id.counterText).text = getString(R.string.add_share_scooter_time_day_counter, days)

        jalriVanSharingHourCounter.findViewById<TextView>(R.id.counterText).text = getString(R.string.add_share_scooter_time_hour_counter, hours)

        val dayCounterMinusButton = jalriVanSharingDayCounter.findViewById<Button>(R.id.minusCounter)
        // Decrementing from 0 gives -1, which max clamps back to 0. The plural string is used only
        // above 1, so 0 and 1 both show the singular form.
        dayCounterMinusButton.setOnClickListener {
            days--
            days = max(days, 0L)
            jalriVanSharingDayCounter.findViewById<TextView>(R.id.counterText).text = if (days > 1) {
                getString(R.string.add_share_scooter_time_days_counter, days)
            } else {
                getString(R.string.add_share_scooter_time_day_counter, days)
            }
        }

        val dayCounterPlusButton = jalriVanSharingDayCounter.findViewById<Button>(R.id.plusCounter)
        // Has no upper bound; 1 → 2 switches the label to the plural string.
        dayCounterPlusButton.setOnClickListener {
            days++
            jalriVanSharingDayCounter.findViewById<TextView>(R.id.counterText).text = if (days > 1) {
                getString(R.string.add_share_scooter_time_days_counter, days)
            } else {
                getString(R.string.add_share_scooter_time_day_counter, days)
            }
        }

        val hourCounterMinusButton = jalriVanSharingHourCounter.findViewById<Button>(R.id.minusCounter)
        hourCounterMinusButton.setOnClickListener {
            hours--
            hours = max(hours, 0L)
            jalriVanSharingHourCounter.findViewById<TextView>(R.id.counterText).text = if (hours > 1) {
                getString(R.string.add_share_scooter_time_hours_counter, hours)
            } else {
                getString(R.string.add_share_scooter_time_hour_counter, hours)
            }
        }

        val hourCounterPlusButton = jalriVanSharingHourCounter.findViewById<Button>(R.id.plusCounter)
        hourCounterPlusButton.setOnClickListener {
            hours++
            jalriVanSharingHourCounter.findViewById<TextView>(R.id.counterText).text = if (hours > 1) {
                getString(R.string.add_share_scooter_time_hours_counter, hours)
            } else {
                getString(R.string.add_share_scooter_time_hour_counter, hours)
            }
        }

        val sharingTimeRadioGroup = findViewById<RadioGroup>(R.id.sharingTimeRadioGroup)
        // Each option sets sharingType and shows only its own input: the end-date field, the hour
        // counter or the day counter. Any other id, including the undefined option, selects
        // "always" and hides all three inputs.
        sharingTimeRadioGroup.setOnCheckedChangeListener { _, optionId ->
            when (optionId) {
                R.id.jalriVanSharingEndDateRadioButton -> {
                    sharingType = "endDate"
                    findViewById<TextInputLayout>(R.id.jalriVanSharingEndDateLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.jalriVanSharingHourCounterLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.jalriVanSharingDayCounterLayout).visibility = View.GONE
                }
                R.id.jalriVanSharingHoursRadioButton -> {
                    sharingType = "hours"
                    findViewById<RelativeLayout>(R.id.jalriVanSharingHourCounterLayout).visibility = View.VISIBLE
                    findViewById<TextInputLayout>(R.id.jalriVanSharingEndDateLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.jalriVanSharingDayCounterLayout).visibility = View.GONE
                }
                R.id.jalriVanSharingDaysRadioButton -> {
                    sharingType = "days"
                    findViewById<RelativeLayout>(R.id.jalriVanSharingHourCounterLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.jalriVanSharingDayCounterLayout).visibility = View.VISIBLE
                    findViewById<TextInputLayout>(R.id.jalriVanSharingEndDateLayout).visibility = View.GONE
                }
                else -> {
                    sharingType = "always"
                    findViewById<RelativeLayout>(R.id.jalriVanSharingHourCounterLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.jalriVanSharingDayCounterLayout).visibility = View.GONE
                    findViewById<TextInputLayout>(R.id.jalriVanSharingEndDateLayout).visibility = View.GONE
                }
            }
        }

        // A blank field starts the picker from the current local time formatted as "dd/MM/yyyy
        // HH:mm". Otherwise the displayed text is passed to dateUtils.parseDate, so the field must
        // hold text that method accepts. The parsed parts go to presenter.onEndDateClicked.
        jalriVanSharingEndDateEditText.setOnClickListener {
            jalriVanSharingEndDateEditText.requestFocus()
            hideKeyboard()
            val selectedDate = if(jalriVanSharingEndDateEditText.text.isNullOrEmpty()){
                val gmtDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")
                val currentTimestamp = Calendar.getInstance()
                gmtDateFormat.format(currentTimestamp.time)
            } else {
                jalriVanSharingEndDateEditText.text.toString()
            }

            val calendar = dateUtils.parseDate(selectedDate)

            presenter.onEndDateClicked(
                calendar.year,
                calendar.monthValue,
                calendar.dayOfMonth,
                calendar.hour,
                calendar.minute
            )
        }

        // Sends the email currently in the field, which may have been edited after the form was
        // prefilled.
        jalriVanSharingRemoveButton.setOnClickListener { presenter.removeShare(jalriVanSharingEmailEditText.text.toString()) }

        val extras = intent.extras
        if (extras != null) {
            // A Share parcel means edit mode: the title changes, the remove button appears and the
            // fields are prefilled, with the end date formatted for display. The end-date option
            // is checked first, so its listener shows the date field, and a permanent share then
            // switches to the undefined option, which sets sharingType to "always".
            val sharedScooter = extras.getParcelable<Share>(EXTRA_SHARED_ID)

            if (sharedScooter != null) {
                initToolbar(true, getString(R.string.edit_share))
                jalriVanSharingRemoveButton.visibility = View.VISIBLE
                jalriVanSharingEmailEditText.setText(sharedScooter.userEmail)
                findViewById<CheckBox>(R.id.jalriVanSharingLocationCheckBox).isChecked =
                    sharedScooter.localizationPermission
                jalriVanSharingEndDateEditText.setText(dateUtils.formatDisplayDate(dateUtils.toDateTime(sharedScooter.end)))
                findViewById<RadioGroup>(R.id.sharingTimeRadioGroup).check(
                    R.id.jalriVanSharingEndDateRadioButton
                )

                if (sharedScooter.isPermanentSharing) {

                    findViewById<RadioGroup>(R.id.sharingTimeRadioGroup).check(
                        R.id.jalriVanSharingUndefinedRadioButton
                    )
                } else {
                    findViewById<RadioGroup>(R.id.sharingTimeRadioGroup).check(
                        R.id.jalriVanSharingEndDateRadioButton
                    )
                }

            } else {
                initToolbar(true, getString(R.string.add_share))
            }
        } else {
            initToolbar(true, getString(R.string.add_share))
        }
    }


    /**
     * Builds the screen's module around this activity and injects presenter and dateUtils into the
     * lateinit fields.
     */
    private fun injectDependencies() {
        (application as SilenceApp).getAppComponent()
                .createJalriVanSharingBuilder(JalriVanSharingModule(this))
                .injectMembers(this)
    }

    /**
     * Uses a 24-hour clock. The closure carries the picked date, so the presenter receives date
     * and time together.
     */
    private fun showTimePicker(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        TimePickerDialog(
            this,
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minuteOfHour ->
                presenter.onDateTimeSelected(
                  year,
                  month,
                  day,
                  hourOfDay,
                  minuteOfHour
                )
            },
            hour,
            minute,
            true
        ).show()
    }

    /**
     * Both callbacks are empty, so validation outcomes produce no reaction here.
     */
    class FormValidationListener : ValidationListener {
        override fun onSuccess() {

        }

        override fun onErrors(error: MutableList<ViewError>?) {

        }
    }

    companion object {
        private const val EXTRA_SCOOTER_ID = "EXTRA_SCOOTER_ID"
        private const val EXTRA_SHARED_ID = "EXTRA_SHARED_ID"

        /**
         * Attaches the share only when it is non-null; without it the screen opens in add mode.
         */
        fun createIntent(
            context: Context,
            scooterId : String,
            sharedVehicle: Share?
        ): Intent {
            val intent = Intent(context, JalriVanSharingActivity::class.java)
            if(sharedVehicle!=null)
                intent.putExtra(EXTRA_SHARED_ID, sharedVehicle)
            intent.putExtra(EXTRA_SCOOTER_ID, scooterId)
            return intent
        }
    }
}
