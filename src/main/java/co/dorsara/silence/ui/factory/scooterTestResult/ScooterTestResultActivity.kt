/*
 * Shows the outcome screen after a scooter test. The launch intent carries a scooter and a report
 * path, and the injected presenter receives both once onCreate has run. The share link asks the
 * presenter to share the report. showReport, part of the view contract, turns a PDF Uri into a
 * system send chooser. The close button opens the scooter binding screen. Injection must happen
 * before the presenter is first touched.
 */
package co.dorsara.silence.ui.factory.scooterTestResult

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.Button
import android.widget.TextView
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.Scooter
import app.scanner.BaseActivity
import co.dorsara.silence.ui.factory.bindScooter.BindScooterActivity
import eco.silence.my.R
import javax.inject.Inject
import timber.log.Timber

class ScooterTestResultActivity : BaseActivity(), ScooterTestResultView {
    @Inject
    lateinit var presenter: ScooterTestResultPresenter

    companion object {
        /**
         * Extra keys shared by newIntent and onCreate, so a rename must stay the same on both
         * sides.
         */
        private const val EXTRA_SCOOTER = "EXTRA_SCOOTER"
        private const val EXTRA_REPORT_PATH = "EXTRA_REPORT_PATH"

        /**
         * The Scooter is cast to Parcelable so that the Parcelable putExtra overload is chosen;
         * onCreate reads it back as Parcelable and casts it to Scooter again.
         */
        fun newIntent(scooter: Scooter, reportPath: String, context: Context): Intent {
            val intent = Intent(context, ScooterTestResultActivity::class.java)
            intent.putExtra(EXTRA_SCOOTER, scooter as Parcelable)
            intent.putExtra(EXTRA_REPORT_PATH, reportPath)
            return intent
        }
    }

    /**
     * Builds an ACTION_SEND intent with a PDF MIME type and the Uri as EXTRA_STREAM, then wraps it
     * in a chooser titled from resources.
     */
    override fun showReport(pdfUri: Uri) {
        val sendFileIntent = Intent()
        sendFileIntent.apply {
            action = Intent.ACTION_SEND
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, pdfUri)
        }

        // If the chooser can't be started, for example because no activity can handle it, the
        // exception is only logged as a warning and the screen stays as it is.
        try {
            startActivity(Intent.createChooser(sendFileIntent, getString(R.string.scooter_test_result_share_intent_title)))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Slides the new screen in from the right when moving forward; onBackNavigated mirrors this
     * for going back.
     */
    override fun onForwardNavigated() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scooter_test_result)
        // Must run before setReportPath below, because presenter is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        injectDependencies()
        setupScreenViews()

        // The non-null assertions make a launch without the extras that newIntent writes fail at
        // startup with a NullPointerException.
        val scooter = intent.getParcelableExtra<Parcelable>(EXTRA_SCOOTER)!! as Scooter
        val reportPath = intent.getStringExtra(EXTRA_REPORT_PATH)!!
        presenter.setReportPath(scooter, reportPath)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupScreenViews() {
        val content = SpannableString(getString(R.string.scooter_test_result_share))
        // Underlines the whole label, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)

        findViewById<TextView>(R.id.scooterTestResultShareTextView).text = content

        findViewById<TextView>(R.id.scooterTestResultShareTextView).setOnClickListener {
            presenter.shareReport()
        }

        // Starts the binding screen without finishing this activity.
        findViewById<Button>(R.id.btnScooterTestResultClose).setOnClickListener {
            startActivity(BindScooterActivity.createIntent(this))
        }
    }

    /**
     * Injects dependencies of this Activity.
     */
    private fun injectDependencies() {
        val factoryActivityModule = ScooterTestResultModule(this)
        (application as SilenceApp).appComponent.createScooterTestResultBuilder(factoryActivityModule).injectMembers(this)
    }
}
