/*
 * Shows a full-screen alert for the ScooterAlert carried in the launching intent and sends the
 * user's choice back to the caller as an activity result. onCreate injects the presenter, wires
 * both buttons to it and then hands it the alert. The presenter fills the screen through
 * showAlertDetails and one of the show...Icon methods, and ends it through one of the show...Alert
 * methods. Each of those endings returns its own result code with the scooter id under
 * EXTRA_RESULT_DATA and finishes.
 */
package co.dorsara.silence.ui.activity.scooterAlert

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.DrawableCompat
import app.scanner.BaseActivity
import app.ui.util.getColor
import app.ui.util.show
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.ScooterAlert
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_scooter_alert.*

class ScooterAlertActivity : BaseActivity(), ScooterAlertView {
    // These codes are passed to setResult in place of RESULT_OK, so the calling screen must
    // compare resultCode against them.
    companion object {
        const val RESULT_UNUSUAL_MOVE_ALERT = 10

        const val RESULT_BLUETOOTH_ALERT = 11

        const val RESULT_DEFAULT_ALERT = 12

        const val EXTRA_RESULT_DATA = "RESULT_DATA_SCOOTER_ID"

        private const val EXTRA_SCOOTER_ALERT = "EXTRA_SCOOTER_ALERT"

        /**
         * The alert must be Parcelable, because onCreate reads it back with getParcelableExtra and
         * fails with !! when the extra is absent.
         */
        fun createIntent(context: Context, scooterAlert: ScooterAlert): Intent {
            val intent = Intent(context, ScooterAlertActivity::class.java)
            intent.putExtra(EXTRA_SCOOTER_ALERT, scooterAlert)
            return intent
        }
    }

    @Inject
    lateinit var presenter: ScooterAlertPresenter

    // This must run before any use of presenter, because reading the lateinit field earlier throws
    // UninitializedPropertyAccessException.
    private fun injectDependencies() {
        (application as SilenceApp)
                .appComponent
                .createScooterAlertBuilder(ScooterAlertModule(this))
                .injectMembers(this)
    }

    // Despite the name, only the button labels change here, and the cancel button, which stays
    // hidden otherwise, is revealed.
    override fun showUnusualMoveIcon() {
        scooterAlertActionButton.text = getString(R.string.scooter_alert_show_scooter_location)
        scooterAlertCancelActionButton.text = getString(R.string.scooter_alert_show_scooter_ignore)
        scooterAlertCancelActionButton.show()
    }

    override fun showBluetoothIcon() {
        scooterAlertActionButton.text = getString(R.string.scooter_not_connected_detail_action)
        scooterAlertCancelActionButton.text = getString(R.string.scooter_not_connected_detail_action_skip)
        scooterAlertCancelActionButton.show()
        // DrawableCompat.wrap returns a drawable that can take a tint on older API levels, so it
        // is tinted and then assigned back as the background.
        val unwrappedDrawable = scooterAlertActionButton.background
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        DrawableCompat.setTint(wrappedDrawable, getColor(this, R.color.black_hole))
        scooterAlertActionButton.background = wrappedDrawable
    }

    // The cancel button is not shown on this path, so only the single action button is offered.
    override fun showDefaultIcon() {
        scooterAlertActionButton.text = getString(R.string.got_it)
    }

    override fun showUnusualMoveAlert(scooterId: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT_DATA, scooterId)
        setResult(RESULT_UNUSUAL_MOVE_ALERT, intent)
        finish()
    }

    override fun showBluetoothAlert(scooterId: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT_DATA, scooterId)
        setResult(RESULT_BLUETOOTH_ALERT, intent)
        finish()
    }

    override fun showDefaultAlert(scooterId: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT_DATA, scooterId)
        setResult(RESULT_DEFAULT_ALERT, intent)
        finish()
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_alert)
        injectDependencies()

        scooterAlertActionButton.setOnClickListener { presenter.dispatchAlertAction() }
        scooterAlertCancelActionButton.setOnClickListener { presenter.showDefaultAction() }

        // Launching without createIntent leaves the extra missing, and !! then throws during
        // onCreate.
        presenter.showScooterAlert(intent.getParcelableExtra(EXTRA_SCOOTER_ALERT)!!)
    }

    @SuppressLint("ResourceType")
    override fun showAlertDetails(
            @StringRes title: Int,
            @StringRes hint: Int,
            @RawRes animation: Int,
            @DrawableRes image: Int
    ) {
        scooterAlertTitleTextView.text = getString(title)
        scooterAlertHintTextView.text = getString(hint)
        // The animation takes priority, and the image is used only when the animation id is
        // negative. If both are negative, neither view is shown. The raw id goes through
        // getString, which is why the ResourceType check is suppressed.
        if (animation > -1) {
            scooterAlertAnimation.show()
            scooterAlertAnimation.setAnimation(getString(animation))
        } else if (image > -1) {
            scooterAlertImageView.setImageResource(image)
            scooterAlertImageView.show()
        }
    }
}
