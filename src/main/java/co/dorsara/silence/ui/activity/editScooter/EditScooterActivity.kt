/*
 * Lets the user rename a scooter that arrives as a Parcelable extra. onCreate inflates the layout,
 * injects the presenter through a component built from the app component, attaches a not-empty
 * rule to the name field and hands the scooter to the presenter. The presenter then drives the
 * screen through the view interface: showScooter fills the field, validateInput runs the
 * validator, and close finishes the activity. When validation succeeds, the listener reads the
 * field and passes the new name to updateScooterName. The save menu item forwards to the
 * presenter's loadContent.
 */
package co.dorsara.silence.ui.activity.editScooter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.scanner.BaseActivity
import app.ui.util.hideKeyboard
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import com.google.android.material.textfield.TextInputEditText
import eco.silence.my.R
import javax.inject.Inject
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.NotEmptyRule

class EditScooterActivity : BaseActivity(), BatteryServiceView{

    @Inject lateinit var presenter: EditScooterPresenter

    /**
     * Has no fields until setupValidation registers the name field, so validation only checks
     * something after onCreate has run.
     */
    private val formValidator = FormValidator()
    
    companion object {
        // Stores the scooter under the same key that onCreate reads, so the two strings must stay
        // identical.
        fun createIntent(context: Context, scooter: Scooter): Intent {
            val intent = Intent(context,EditScooterActivity::class.java)
            intent.putExtra("EXTRA_SCOOTER", scooter)
            return intent
        }
    }

    /**
     * Must run before any presenter call, because the lateinit presenter is only assigned by
     * injectMembers.
     */
    private fun injectDependencies() {
        (application as SilenceApp).run {
            val appComponent = getAppComponent()
            val activityComponent = appComponent.createEditScooterBuilder(EditScooterViewModule(this@EditScooterActivity))
            activityComponent.injectMembers(this@EditScooterActivity)
        }
    }

    /**
     * Looks the name field up by id, so it has to run after setContentView; it also sets the
     * toolbar title with a back button.
     */
    private fun setupValidation() {
        initToolbar(true, getString(R.string.edit_scooter_title))
        formValidator.apply {
            addField(ValidatedField(findViewById<TextInputEditText>(R.id.editScooterNameEditText)).apply {
                addRule(NotEmptyRule<TextInputEditText>().apply {
                    setErrorMessage(getString(R.string.user_info_name_error_empty))
                })
            })
            // Only the success path does anything: it submits the name. Failures are left to the
            // rule's error message on the field.
            setListener(object : ValidationListener {
                override fun onSuccess() {
                    submitName()
                }

                override fun onErrors(errors: MutableList<ViewError>?) {

                }
            })
        }
    }

    override fun showScooter(scooter: Scooter){
        findViewById<TextInputEditText>(R.id.editScooterNameEditText).setText(scooter.name)
    }

    override fun close() = finish()

    override fun validateInput() {
        formValidator.validate()
    }

    override fun showErrorScreen() {
        hideKeyboard(this)
    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_scooter)
        injectDependencies()
        setupValidation()
        // The !! throws if the activity was started without the extra, so start it only through
        // createIntent.
        presenter.setScooter(intent.getParcelableExtra<Scooter>("EXTRA_SCOOTER")!!)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Save does not submit the field directly; it hands control to the presenter.
            R.id.menu_item_save -> {
                presenter.loadContent()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends the field text as it stands, untrimmed; in this code it is called only after the
     * not-empty rule has passed.
     */
    fun submitName() {
        val newName = findViewById<TextInputEditText>(R.id.editScooterNameEditText).text.toString()
        presenter.updateScooterName(newName)
    }
}
