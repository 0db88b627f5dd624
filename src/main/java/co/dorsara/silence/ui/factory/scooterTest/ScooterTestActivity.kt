/*
 * Runs test commands against one scooter and shows their outcome in an on-screen console. onCreate
 * injects the presenter and sets up the views, then hands the presenter the scooter read from the
 * launch intent. From there the user's choices go to the presenter: picking a mode, tapping,
 * adding or removing a command, and the menu items. The presenter answers through the view
 * methods. showCommandExecuted starts a cycling "running" ticker, showTestResult writes the
 * console text, and showSmsDisabled stops the ticker. The test-done path asks for camera
 * permission first, then starts a QR scan whose result returns through onActivityResult under
 * request code 230.
 */
package co.dorsara.silence.ui.factory.scooterTest

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.scanner.BaseActivity
import app.common.AlertDialogUtils
import app.common.DialogFactory
import app.ui.util.getColor
import app.ui.util.hide
import app.ui.util.show

import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Command
import co.dorsara.silence.domain.model.CommandMode
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.TestCommandResult
import co.dorsara.silence.ui.activity.scooterTechnicalDetails.ScooterTechnicalDetailsActivity
import co.dorsara.silence.ui.factory.scooterTestResult.ScooterTestResultActivity

import com.google.zxing.integration.android.IntentIntegrator

import eco.silence.my.R

import kotlinx.android.synthetic.main.activity_scooter_test.*
import kotlinx.android.synthetic.main.layout_add_command.view.*

class ScooterTestActivity : BaseActivity(), ScooterTestView, CommandListAdapter.CommandListener {

    // Set by injectPresenter; it must be filled before initialize in onCreate and before any
    // listener fires.
    lateinit var presenter: ScooterTestPresenter
    // Always the Runnable currently posted on the running text view, because every tick builds a
    // new one and stores it here before posting. removeCallbacks therefore cancels the pending
    // tick.
    private var runningTask: Runnable? = null
    // Built on the first add-command tap and reused after that, so its listeners are attached only
    // once.
    private var addCommandDialog: AlertDialog? = null
    private lateinit var addCommandDialogView: View
    private val commandsAdapter = CommandListAdapter(this)
    // Delay between ticker steps, in milliseconds (2000).
    private val tickDelay = 2 * 1000
    // Ticker position in the range 0..3, reset to 0 whenever the ticker is restarted or stopped.
    private var step = 0

    override fun onForwardNavigated() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    private fun setupScreenViews() {
        scooterTestCommandsRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        scooterTestCommandsRecyclerView.adapter = commandsAdapter
        // Maps the checked button to a mode for the presenter. Any id other than the BLE and SMS
        // buttons, including the connectivity button, selects GPRS.
        scooterTestModeRadioGroup.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.scooterTestModeBLE -> {
                    presenter.setCommandMode(CommandMode.BLE)
                }
                R.id.scooterTestModeSMS -> {
                    presenter.setCommandMode(CommandMode.SMS)
                }
                else -> {
                    presenter.setCommandMode(CommandMode.GPRS)
                }
            }
        }
        // Returning true consumes the long press, so copying the console text is the only effect.
        scooterTestConsoleResultTextView.setOnLongClickListener {
            presenter.copyToClipboard(scooterTestConsoleResultTextView.text.toString())
            true
        }
        scooterTestConsoleResultTextView.movementMethod = ScrollingMovementMethod()
    }

    private fun injectPresenter() {
        (application as SilenceApp).appComponent.createScooterTestBuilder(ScooterTestModule(this)).inject(this)
    }

    companion object Launcher {
        /**
         * The extra key must match the one read in onCreate. Without that extra, onCreate throws
         * at the non-null assertion.
         */
        fun createIntent(scooter: Scooter, context: Context): Intent {
            val intent = Intent(context, ScooterTestActivity::class.java)
            intent.putExtra("EXTRA_SCOOTER", scooter)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_test)
        // Injection runs after setContentView and before initialize, so the presenter exists and
        // the views are in place when it starts calling back.
        injectPresenter()
        initToolbar(true, getString(R.string.scooter_test_title))
        setupScreenViews()
        presenter.initialize(intent.getParcelableExtra("EXTRA_SCOOTER")!!)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_scooter_test, menu)
        return true
    }

    override fun onDestroy() {
        // Cancels any pending ticker post before teardown, so the Runnable cannot run against a
        // destroyed activity.
        showSmsDisabled()
        presenter.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_technical_details -> {
                presenter.openScooterDetails()
                true
            }
            R.id.menu_item_test_done -> {
                // Camera permission comes first. The scan starts only from
                // onCameraPermissionGranted.
                presenter.requestCameraPermission()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showCommandsEmpty() {
        showToast("Resultados copiados.")
    }

    override fun showCommandMode(commandMode: CommandMode) {
        // Checking a different button here also fires the radio group listener, which passes the
        // mode back to presenter.setCommandMode.
        when (commandMode) {
            CommandMode.BLE -> {
                scooterTestModeRadioGroup.check(R.id.scooterTestModeBLE)
            }
            CommandMode.SMS -> {
                scooterTestModeRadioGroup.check(R.id.scooterTestModeSMS)
            }
            else -> {
                scooterTestModeRadioGroup.check(R.id.scooterTestModeConnectivity)
            }
        }
    }

    override fun showCommands(commands: List<Command>) {
        commandsAdapter.setCommands(commands)
    }

    override fun showPermissionError() {
        DialogFactory.instance.createOkDialog(this, R.string.bind_scooter_camera_access_title,
            R.string.bind_scooter_camera_access_des).create().show()
    }

    override fun onAddCommandClicked() {
        // The dialog and its view are built only once. On later taps, only the fields are cleared
        // and the dialog is shown again.
        if (addCommandDialog == null) {
            addCommandDialogView = LayoutInflater.from(this).inflate(R.layout.layout_add_command, null)
            val alertDialog =
                    AlertDialogUtils.instance
                            .buildBlankDialog(this)
                            .setCancelable(true)
            addCommandDialog = alertDialog.setView(addCommandDialogView).create()
            addCommandDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            addCommandDialogView.addCommandOkButton.setOnClickListener {
                val commandName = addCommandDialogView.addCommandNameEditText.text.toString()
                val commandContent = addCommandDialogView.addCommandContentEditText.text.toString()
                // Name and content are passed exactly as typed, including empty strings. The
                // dialog closes right after sending.
                presenter.sendRawCommand(commandName, commandContent)
                addCommandDialog!!.dismiss()
            }
            addCommandDialogView.addCommandCancelButton.setOnClickListener {
                addCommandDialog!!.dismiss()
            }
        }
        addCommandDialogView.addCommandNameEditText.setText("")
        addCommandDialogView.addCommandContentEditText.setText("")
        addCommandDialog!!.show()
    }

    override fun showTechnicalDetails(scooter: Scooter) {
        startActivity(ScooterTechnicalDetailsActivity.createIntent(this, scooter))
    }

    // Builds a header with the command's name and raw text, then a success or error body. The text
    // is white on success and light red on error.
    override fun showTestResult(commandResult: TestCommandResult) {
        val builder = StringBuilder()
        builder.append("Resultados de ejecución del comando ${commandResult.command.name} [${commandResult
            .command.rawCommand}]")
        builder.append("\n")
        builder.append("\n")
        if (commandResult.error == null) {
            builder.append("Comando ejecutado satisfactoriamente.")
            val content = commandResult.content
            // A null or empty response adds no reply section, so the success text then ends after
            // the confirmation sentence.
            if (content != null && content.isNotEmpty()) {
                builder.append("\n")
                builder.append("\n")
                builder.append("Respuesta: $content")
            }
            scooterTestConsoleResultTextView.setTextColor(getColor(this, R.color.white))
        } else {
            builder.append("Error ejecutado comando.")
            builder.append("\n")
            builder.append("\n")
            builder.append("Error: ${commandResult.error}")
            scooterTestConsoleResultTextView.setTextColor(getColor(this, R.color.light_red))
        }
        scooterTestConsoleResultTextView.text = builder.toString()
        scooterTestConsoleResultTextView.show()
    }

    override fun showScooterWithName(scooter: Scooter, reportPath: String) {
        startActivity(ScooterTestResultActivity.newIntent(scooter, reportPath, this))
    }

    override fun showNoCommands() {
        scooterTestModeSMS.show()
    }

    override fun onCameraPermissionGranted() {
        // The scan uses request code 230, which is the branch onActivityResult handles. Barcode
        // images are kept and the beep is off.
        IntentIntegrator(this)
                .setBeepEnabled(false)
                .setRequestCode(230)
                .setBarcodeImageEnabled(true)
                .setCaptureActivity(BindQRActivity::class.java)
                .initiateScan()
    }

    // Cycles the running text through four steps and reschedules itself.
    private fun startRunningTicker() {
        // Moves step through 1, 2, 3 and then back to 0, showing the matching string. Starting
        // from 0, ticks at 2, 4, 6 and 8 seconds show running_1, running_2, running_3 and
        // running_0.
        runningTask = Runnable {
            step = if (step == 3) {
                0
            } else {
                step + 1
            }
            when (step) {
                1 -> {
                    scooterTestConsoleRunningTextView.text = getString(R.string.scooter_test_running_1)
                }
                2 -> {
                    scooterTestConsoleRunningTextView.text = getString(R.string.scooter_test_running_2)
                }
                3 -> {
                    scooterTestConsoleRunningTextView.text = getString(R.string.scooter_test_running_3)
                }
                else -> {
                    scooterTestConsoleRunningTextView.text = getString(R.string.scooter_test_running_0)
                }
            }
            // Each tick schedules the next one, so the ticker runs until removeCallbacks cancels
            // the pending post.
            startRunningTicker()
        }
        scooterTestConsoleRunningTextView.postDelayed(runningTask, tickDelay.toLong())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            230 -> {
                // Result code 800 asks the presenter to retry sending the report instead of
                // parsing a scan.
                if (resultCode == 800) {
                    presenter.retrySendTestReport()
                } else {
                    val scanResult = IntentIntegrator.parseActivityResult(resultCode, data)
                    // Null contents mean no code came back, and the presenter's onStop is called
                    // instead of submitting.
                    if (scanResult.contents == null) {
                        presenter.onStop()
                    } else {
                        val result = scanResult.contents
                        presenter.submitScanResult(result)
                    }
                }
            }
            49374 -> {
                // Results for this request code are ignored.
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCommandClicked(command: Command) {
        presenter.sendCommand(command)
    }

    override fun showCommandExecuted() {
        scooterTestCommandsRunningView.show()
        scooterTestConsoleContainer.show()
        scooterTestConsoleResultTextView.hide()
        scooterTestConsoleResultTextView.text = ""
        // Resetting step, then cancelling the old post before starting a new one, keeps only one
        // ticker chain alive.
        step = 0
        if (runningTask != null) {
            scooterTestConsoleRunningTextView.removeCallbacks(runningTask)
        }
        startRunningTicker()
        // Shows step 0's text at once. The first posted tick replaces it after 2 seconds.
        scooterTestConsoleRunningTextView.text = getString(R.string.scooter_test_running_0)
        scooterTestConsoleRunningTextView.show()
    }
    override fun showBleDisabled() {
        DialogFactory.instance.createOkDialog(this, R.string.scooter_test_bluetooth_error_title,
            R.string.scooter_test_bluetooth_error_des).show()
    }

    override fun showSmsSent() {
        showToast("Permisos requeridos para operar por Bluetooth.")
    }

    // Stops the ticker and hides the running view, but leaves the console and any result text
    // visible.
    override fun showSmsDisabled() {
        scooterTestCommandsRunningView.hide()
        scooterTestConsoleRunningTextView.text = ""
        step = 0
        if (runningTask != null) {
            scooterTestConsoleRunningTextView.removeCallbacks(runningTask)
        }
    }

    override fun onRemoveCommandClicked(command: Command) {
        // Asks for confirmation first. The presenter removes the command only from the positive
        // button.
        DialogFactory.instance.createOkDialog(this, R.string.scooter_test_remove_command_title,
            R.string.scooter_test_remove_command_des)
            .setPositiveButton(R.string.scooter_test_remove_command_ok_button) { dialog, _ ->
                presenter.removeCommand(command)
                dialog?.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }
}
