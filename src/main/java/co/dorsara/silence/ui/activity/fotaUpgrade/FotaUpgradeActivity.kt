/*
 * Shows a firmware update prompt carried by a push message and lets the user either accept it now
 * or postpone it to a chosen local date and time. Button clicks go to the injected presenter, and
 * the overridden FotaUpgradeView methods update the screen. Accepting and postponing both send the
 * message key plus a UTC timestamp in the yyyy-MM-dd'T'HH:mm'Z' pattern through NotificationApi,
 * then leave the screen without waiting for the reply. Whether the postpone date layout is visible
 * decides whether dismissAlert and close toggle the postpone form or act.
 */
package co.dorsara.silence.ui.activity.fotaUpgrade

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.infrastructure.pushNotifications.PushMessage
import app.remote.api.NotificationApi
import app.scanner.BaseActivity
import app.date.picker.DatePickerFragment
import app.ui.util.hideKeyboard
import app.ui.util.removeFragment
import app.ui.util.show
import app.common.date.DateUtils
import eco.silence.my.R
import scheduler.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber
import kotlinx.android.synthetic.main.activity_fota_upgrade.*
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

class FotaUpgradeActivity : BaseActivity(), FotaUpgradeView {

    @Inject
    lateinit var presenter: FotaUpgradePresenter

    @Inject
    lateinit var fotaRepository: NotificationApi

    @Inject
    lateinit var dateUtils: DateUtils

    /**
     * Set in onCreate from the intent extra; its key goes with every request and its maxValue caps
     * the date picker.
     */
    private lateinit var fotaMessage: PushMessage

    /**
     * Kept so an earlier picker can be removed before a new one is shown.
     */
    private var datePickerFragment: DatePickerFragment? = null

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fota_upgrade)

        // Must run before the click listeners fire and before the presenter call at the end of
        // onCreate, because the lateinit fields are unset until then.
        injectDependencies()

        fotaUpgradeActionButton.setOnClickListener {
            presenter.showLoading()
        }
        fotaUpgradeCancelActionButton.setOnClickListener {
            presenter.onClose()
        }
        postpone.setOnClickListener {
            presenter.onDismissAlert()
        }
        dateButton.setOnClickListener {
            postponeDateEditText.requestFocus()
            hideKeyboard()

            // The field's text is parsed with dateUtils' default pattern, and monthValue passes a
            // month numbered 1 to 12.
            val dateParts = dateUtils.parseDate(postponeDateEditText.text.toString())
            presenter.onDateSelected(dateParts.year, dateParts.monthValue, dateParts.dayOfMonth)
        }
        timeButton.setOnClickListener {
            postponeTimeEditText.requestFocus()
            hideKeyboard()

            // The text is expected as hour and minute joined by ':', so "14:05" gives 14 and 5.
            val timeParts = postponeTimeEditText.text.toString().split(":")
            presenter.onTimeSelected(timeParts[0].toInt(), timeParts[1].toInt())
        }
        // The non-null assertion throws if the activity starts without the extra that newIntent
        // puts in.
        fotaMessage = intent.getParcelableExtra<PushMessage>(EXTRA_FOTA_UPGRADE)!!
        presenter.showBluetoothNotConnected()
    }

    override fun setDatePicker(year: Int, month: Int, maxDay: Int) {
        datePickerFragment?.let { supportFragmentManager.removeFragment(it) }
        // maxValue is read with the same UTC pattern used for sending.
        val maxDate = dateUtils.parseDate(fotaMessage.maxValue!!, "yyyy-MM-dd'T'HH:mm'Z'")

        val maxCalendar = Calendar.getInstance()
        // Calendar months count from zero, so March (monthValue 3) becomes 2; the time of day
        // stays the current time from getInstance.
        maxCalendar.set(maxDate.year, maxDate.monthValue - 1, maxDate.dayOfMonth)

        datePickerFragment = DatePickerFragment.newInstanceWithMax(year, month, maxDay, maxCalendar.timeInMillis)
        datePickerFragment?.also {
            // Picked values are forwarded unchanged, so the month arrives as DatePickerDialog
            // gives it, counting from zero.
            it.setOnDateSetListener(DatePickerDialog.OnDateSetListener { _, y, m, d ->
                presenter.onDateChanged(y, m, d)
            })
            it.show(supportFragmentManager)
        }
    }

    private fun injectDependencies() {
        (application as SilenceApp).getAppComponent()
                .createFotaUpgradeBuilder(FotaUpgradeViewModule(this))
                .injectMembers(this)
    }

    override fun setTimePicker(initialHour: Int, initialMinute: Int) {
        // The final true selects the 24-hour clock, so hour runs 0 to 23.
        TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            presenter.onTimeFormatted(hour, minute)
        }, initialHour, initialMinute, true).show()
    }

    override fun showLoading() {
        // Takes the current moment in UTC, so the timestamp sent for an immediate upgrade matches
        // the 'Z' pattern.
        val nowInMillis = ZonedDateTime.now(ZoneOffset.UTC)
        val nowString = dateUtils.formatUtcNow(nowInMillis, "yyyy-MM-dd'T'HH:mm'Z'")
        // The request runs on the io scheduler and its outcome is only logged; onBackPressed below
        // runs at once, before the request completes.
        fotaRepository.getNotification(fotaMessage.key!!, nowString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.d("FOTA ${it.key}") },
                        { Timber.e("FOTA ${it.message}") })
        onBackPressed()
    }

    override fun showAlert() {
        fotaUpgradeActionButton.text = getString(R.string.upgrade)
    }

    @SuppressLint("ResourceType")
    override fun showAlertDetails(titleRes: Int, messageRes: Int, lottieRes: Int, imageRes: Int) {
        fotaUpgradeTitleTextView.text = getString(R.string.update_available)
        fotaUpgradeHintTextView.text = getString(R.string.firmware_update_question)
        fotaUpgradeCancelActionButton.text = getString(R.string.cancel)

        fotaUpgradeCancelActionButton.show()

        // A value of -1 or lower means no resource; an animation wins over an image, and the
        // animation's resource is read as a string through getString.
        if (lottieRes > -1) {
            scooterAlertAnimation.show()
            scooterAlertAnimation.setAnimation(getString(lottieRes))
        } else if (imageRes > - 1) {
            scooterAlertImageView.setImageResource(imageRes)
            scooterAlertImageView.show()
        }
    }

    override fun showDate(dateString: String) {
        postponeDateEditText.setText(dateString)
    }

    override fun showTime(timeString: String) {
        postponeTimeEditText.setText(timeString)
    }

    /**
     * The first call reveals the postpone form filled with the current date and time and hides the
     * upgrade button; a call while the form is visible submits the postponement.
     */
    override fun dismissAlert() {
        if (postponeDateLayout.visibility == View.VISIBLE) {
            postponeUpgrade()
        } else {
            postponeDateLayout.visibility = View.VISIBLE
            postponeTimeLayout.visibility = View.VISIBLE
            postponeDateEditText.setText(dateUtils.formatDate(LocalDate.now()))
            postponeTimeEditText.setText(dateUtils.formatTime(OffsetDateTime.now()))
            fotaUpgradeActionButton.visibility = View.GONE
        }
    }

    /**
     * With the postpone form open, this hides it and restores the upgrade button; otherwise it
     * leaves the screen.
     */
    override fun close() {
        if (postponeDateLayout.visibility == View.VISIBLE) {
            postponeDateLayout.visibility = View.GONE
            postponeTimeLayout.visibility = View.GONE
            fotaUpgradeActionButton.visibility = View.VISIBLE
        } else {
            onBackPressed()
        }
    }

    private fun postponeUpgrade() {
        // The chosen local date and time is sent as UTC in the 'yyyy-MM-dd'T'HH:mm'Z'' format
        val dateParts = dateUtils.parseDate(postponeDateEditText.text.toString())
        val timeParts = postponeTimeEditText.text.toString().split(":")

        // The fields are read as local time in the device's zone, with seconds and nanoseconds set
        // to zero.
        val dateTimeSelected = ZonedDateTime.of(
                dateParts.year,
                dateParts.monthValue,
                dateParts.dayOfMonth,
                timeParts[0].toInt(),
                timeParts[1].toInt(),
                0,
                0,
                ZoneId.systemDefault())

        val dateTimeUtc = dateTimeSelected.toInstant()
        // A choice of 14:05 in a zone at UTC+2 becomes 12:05 UTC, formatted with a T12:05Z ending.
        val utcDateTime = LocalDateTime.ofInstant(dateTimeUtc, ZoneOffset.UTC)

        val dateTimeString = dateUtils.formatDateTime(utcDateTime, "yyyy-MM-dd'T'HH:mm'Z'")

        // Same fire-and-forget request as showLoading, but with the chosen time instead of now.
        fotaRepository.getNotification(fotaMessage.key!!, dateTimeString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { Timber.d("FOTA ${it.key}") },
                        { Timber.e("FOTA ${it.message}") })
        onBackPressed()
    }

    /**
     * Callers start this screen through newIntent so the required extra is always present.
     */
    companion object Launcher {

        private const val EXTRA_FOTA_UPGRADE = "EXTRA_FOTA_UPGRADE"

        fun newIntent(context: Context, fotaMessage: PushMessage) : Intent {
            val intent = Intent(context, FotaUpgradeActivity::class.java)
            intent.putExtra(EXTRA_FOTA_UPGRADE, fotaMessage)
            return intent
        }
    }
}
