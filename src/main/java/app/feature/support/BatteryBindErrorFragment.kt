/*
 * Shows the error screen of the battery bind flow inside BatteryServiceBindActivity. Its layout is
 * inflated and the SupportPresenter injected in onCreateView. In onViewCreated it wires three
 * actions. The button asks the presenter to open the support form, and the presenter answers
 * through showSupportForm, which moves the activity on with continueAfterError. The dismiss text
 * ends the flow. The description is built as one spannable in which only the middle part is a link
 * that asks the presenter to send a support email.
 */
package app.feature.support

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ViewIds
import app.common.ViewUtils
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity
import eco.silence.my.R
import javax.inject.Inject

class BatteryBindErrorFragment : BaseFragment(), SupportView {

    @Inject
    lateinit var presenter: SupportPresenter

    /**
     * Cast on each access, so any host other than BatteryServiceBindActivity makes this throw.
     */
    private val bindActivity: BatteryServiceBindActivity
        get() = requireActivity() as BatteryServiceBindActivity

    companion object {
        fun newInstance(): BatteryBindErrorFragment {
            return BatteryBindErrorFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_battery_bind_error, container, false)

        bindPresenter()

        return view
    }

    private fun bindPresenter() {
        appComponent.createSupportBuilder(SupportViewModule(this))
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.batteryBindErrorButton).setOnClickListener {
            presenter.openSupportForm()
        }

        requireView().findViewById<TextView>(ViewIds.batteryBindErrorDismissTextView).setOnClickListener {
            bindActivity.finishBindFlow()
        }

        requireView().findViewById<TextView>(ViewIds.batteryBindErrorDescriptionTextView).apply {
            // The three lists are parallel and read by index: listeners, text parts and styles.
            // Entries 0 and 2 have a null listener and -1 as style, so only entry 1 (part 2) is
            // clickable and styled as LinkTextStyle.
            text = ViewUtils.createClickableSpannable(
                requireContext(),
                arrayListOf(
                    null,
                    View.OnClickListener {
                        presenter.sendSupportEmail(
                            baseActivity, getString(R.string.bind_battery_error_support_email_subject)
                        )
                    },
                    null
                ),
                arrayListOf(
                    getString(R.string.bind_battery_error_subtitle_part_1),
                    getString(R.string.bind_battery_error_subtitle_part_2),
                    getString(R.string.dot)
                ),
                arrayListOf(
                    -1,
                    R.style.LinkTextStyle,
                    -1
                )
            )
            // Without LinkMovementMethod the TextView does not pass taps on to the clickable span,
            // so the email link would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun showSupportForm() {
        bindActivity.continueAfterError()
    }


}
