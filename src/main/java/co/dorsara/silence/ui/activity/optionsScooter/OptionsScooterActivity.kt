/*
 * Lets the user edit the options of one Scooter passed in the launching intent, and hands the
 * chosen switch states to an injected presenter. createIntent stores the scooter under the
 * "EXTRA_SCOOTER" key that onCreate reads back, so an intent built any other way leaves the extra
 * null and the non-null assertion throws. The presenter is loaded with that scooter and sets the
 * trunk and alarm switches through the view methods. showLoading reads both switches back, passes
 * them to the presenter and closes the screen.
 */
package co.dorsara.silence.ui.activity.optionsScooter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import eco.silence.my.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_options_scooter.*

class OptionsScooterActivity : BaseActivity(), OptionsScooterView {

    @Inject
    internal lateinit var presenter: OptionsScooterPresenter

    private fun injectDependencies() {
        (application as SilenceApp)
                .getAppComponent()
                .createOptionsScooterBuilder(OptionsScooterViewModule(this))
                .injectMembers(this)
    }

    private fun setupTitle() {
        initToolbar(true, getString(R.string.options))

    }

    override fun showScooter(scooter: Scooter) {

        // A scooter shared to the user hides the alarm row entirely; an owned one shows it, with
        // the switch reflecting alarmActivated.
        activateAlarmContainer.visibility = if (scooter.sharedToMe) View.GONE else View.VISIBLE
        activateAlarmSwitch.isChecked = scooter.alarmActivated
    }

    override fun showLoading() {

        // Both switch values are read before finish(), so the presenter receives exactly what the
        // user left on screen.
        presenter.updateTopValue(activateTrunk.isChecked)

        presenter.updateTopState(activateAlarmSwitch.isChecked)
        finish()
    }

    override fun setTopEnabled(topEnabled: Boolean) {
        activateTrunk.isChecked = topEnabled
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save item is consumed here; any other item goes to the superclass.
        return if (item.itemId == R.id.menu_item_save) {
            presenter.refreshScooter()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_options_scooter)
        // Injection comes after setContentView and before loadScooter, which would otherwise hit
        // the uninitialized lateinit presenter.
        injectDependencies()
        setupTitle()
        presenter.loadScooter(intent.getParcelableExtra<Scooter>("EXTRA_SCOOTER")!!)
    }

    companion object {
        fun createIntent(context: Context, scooter: Scooter): Intent {
            val intent = Intent(context, OptionsScooterActivity::class.java)
            intent.putExtra("EXTRA_SCOOTER", scooter)
            return intent
        }
    }
}
