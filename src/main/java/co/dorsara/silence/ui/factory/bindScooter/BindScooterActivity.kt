/*
 * Lets a user bind a scooter either by typing its factory number or by scanning a code, passing
 * all work to an injected presenter that answers through the BindScooterView callbacks. onCreate
 * injects the presenter, sets up the toolbar and input listeners, then asks the presenter for the
 * profile whose name becomes the toolbar title. The scan path goes from the scan button to
 * presenter.requestCameraPermission, then onCameraPermissionGranted starts the scanner, and
 * onActivityResult hands the scanned text to presenter.bindScooter. A bound scooter opens the test
 * screen, and a confirmed logout unbinds the scooter before onCacheCleared returns to the splash
 * screen.
 */
package co.dorsara.silence.ui.factory.bindScooter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import app.scanner.BaseActivity
import app.common.DialogFactory
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.ui.activity.splash.SplashActivity
import co.dorsara.silence.ui.factory.scooterTest.ScooterTestActivity
import com.google.zxing.integration.android.IntentIntegrator
import eco.silence.my.R
import validation.FormValidator
import validation.model.ValidatedField
import validation.model.ValidationListener
import validation.model.ViewError
import form.validation.rule.MaxLengthRule
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bind_scooter.*

/**
 * Bind Scooter Activity
 */
class BindScooterActivity : BaseActivity(), BindScooterView {

    companion object Launcher {
        /**
         * Custom request code so this scan's result is told apart from the scanner's default code,
         * which onActivityResult ignores.
         */
        private const val QR_SCAN_REQUEST = 230

        /**
         * CLEAR_TASK with NEW_TASK makes this activity the root of a fresh task, which is the case
         * onBackPressed checks with isTaskRoot.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, BindScooterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    @Inject
    lateinit var presenter: BindScooterPresenter
    private val validator = FormValidator()

    // As task root, Back sends the whole task to the background instead of finishing the only
    // activity in it.
    override fun onBackPressed() {
        if (isTaskRoot) {
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_scooter)

        // Must run before anything touches the lateinit presenter, including loadUserProfile below
        // and the click listeners, or the first access throws
        // UninitializedPropertyAccessException.
        injectDependencies()
        initToolbar(false, "")
        setupScreenViews()

        presenter.loadUserProfile()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_bind_scooter, menu)
        return true
    }

    override fun onDestroy() {
        // Presenter clean-up runs before the activity's own teardown.
        presenter.clearDisposables()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_logout -> {
                showLogoutDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showUserName(username: String) {
        setToolbarTitle(username)
    }

    override fun showPermissionError() {
        DialogFactory.instance.createOkDialog(this,
                R.string.bind_scooter_camera_access_title,
                R.string.bind_scooter_camera_access_des)
                .create()
                .show()
    }

    override fun showScooter(scooter: Scooter) {
        startActivity(ScooterTestActivity.createIntent(scooter, this))
    }

    // Scanner is set to stay silent, keep the barcode image and use BindScooterByBarCodeActivity
    // as its capture screen, and it reports back under QR_SCAN_REQUEST.
    override fun onCameraPermissionGranted() {
        val integrator = IntentIntegrator(this)
        integrator.setBeepEnabled(false)
        integrator.setRequestCode(QR_SCAN_REQUEST)
        integrator.setBarcodeImageEnabled(true)
        integrator.setCaptureActivity(BindScooterByBarCodeActivity::class.java)
        integrator.initiateScan()
    }

    override fun onCacheCleared() {
        startActivity(SplashActivity.createIntent(this))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Results for the scanner's default request code are ignored
            IntentIntegrator.REQUEST_CODE -> {
            }
            QR_SCAN_REQUEST -> {
                val intentResult = IntentIntegrator.parseActivityResult(resultCode, data)
                // Null contents means no code came back, for example a cancelled scan, so the
                // presenter is restarted through onStart instead of binding.
                if (intentResult.getContents() == null) {
                    presenter.onStart()
                } else {
                    val result = intentResult.getContents()
                    presenter.bindScooter(result)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun injectDependencies() {
        (application as SilenceApp).appComponent
                .createBindScooterBuilder(BindScooterModule(this))
                .inject(this)
    }

    private fun setupScreenViews() {
        bindScooterFactoryNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only at 16 or more characters, so 15 characters keep it
                // disabled and 16 enable it. MaxLengthRule(16) below then checks the upper bound
                // on submit.
                bindScooterWithFactoryNumberButton.isEnabled = bindScooterFactoryNumberEditText.length() >= 16
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Validation
        validator.addField(ValidatedField(bindScooterFactoryNumberEditText).apply {
            addRule(MaxLengthRule<TextView>(16).apply {
                message = getString(R.string.bind_scooter_factory_number_invalid)
            })
        })
        validator.setListener(object : ValidationListener {
            // Errors get no handling here, so failed validation just means nothing is submitted;
            // only onSuccess leads to binding.
            override fun onErrors(errors: MutableList<ViewError>) {}

            override fun onSuccess() {
                submitFactoryNumber()
            }
        })
        bindScooterWithFactoryNumberButton.setOnClickListener {
            validator.validate()
        }

        btn_scan_qr.setOnClickListener {
            presenter.requestCameraPermission()
        }
    }

    // Reads the field's text at call time and uses the same presenter.bindScooter entry as the
    // scan path.
    fun submitFactoryNumber() {
        presenter.bindScooter(bindScooterFactoryNumberEditText.text.toString())
    }

    private fun showLogoutDialog() {
        // On confirmation the presenter unbinds and the dialog closes; a later onCacheCleared
        // callback sends the user to the splash screen.
        DialogFactory.instance.createOkDialog(this, R.string.bind_scooter_factory_logout_des, -1)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    presenter.unbindScooter()
                    dialog?.dismiss()
                }
                .setNegativeButton(R.string.no, DismissClickListener)
                .show()
    }

    // Stateless singleton shared by dialogs; it holds no activity reference and only dismisses the
    // dialog it is given.
    private object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
}
