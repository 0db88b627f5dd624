/*
 * Shows the email verification screen and forwards user actions to the VerificationPresenter,
 * which reports back through the VerificationView callbacks. The presenter is injected in
 * onCreateView. In onViewCreated the buttons are wired and loadProfile is called with the
 * singleView flag from the arguments. The callbacks then update the UI in different ways: they
 * restyle the subtitle with the user's email, relabel the button, open the dashboard, finish the
 * activity, show a dialog, or advance or toast after a resend. onDestroy notifies the presenter
 * before the fragment is torn down.
 */
package app.feature.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.ViewIds
import app.common.DialogFactory
import app.common.ViewUtils
import app.common.date.DateUtils
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity
import eco.silence.my.R
import javax.inject.Inject

class EmailVerificationFragment : BaseFragment(), VerificationView {

    @Inject
    lateinit var presenter: VerificationPresenter

    @Inject
    lateinit var navigator: DateUtils

    companion object Factory {
        private const val EXTRA_SINGLE_VIEW = "EXTRA_SINGLE_VIEW"

        /**
         * singleView defaults to true. It is stored in the arguments so it is read back in
         * onViewCreated, including after the fragment is recreated.
         */
        fun newInstance(singleView: Boolean = true): EmailVerificationFragment {
            return EmailVerificationFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_SINGLE_VIEW, singleView)
                }
            }
        }
    }

    private fun setupButtons() {
        requireView().findViewById<Button>(ViewIds.emailVerificationButton).apply {
            // The main button asks the presenter to check the state, and the resend text asks it
            // to send a new email. The results come back through the show callbacks below.
            setOnClickListener { presenter.checkVerificationState() }
        }
        requireView().findViewById<TextView>(ViewIds.emailVerificationResendTextView).apply {
            setOnClickListener { presenter.sendVerificationEmail() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_email_verification, container, false)
        bindPresenter()
        return rootView
    }

    private fun bindPresenter() {
        appComponent.createVerificationBuilder(VerificationViewModule(this)).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        // Requires arguments set by newInstance; a fragment created any other way has null
        // arguments and this line throws.
        presenter.loadProfile(arguments!!.getBoolean(EXTRA_SINGLE_VIEW))
    }

    override fun showEmail(userEmail: String) {
        requireView().findViewById<TextView>(ViewIds.emailVerificationSubtitleTextView).apply {
             // Two parallel lists: the subtitle text gets -1 and stays plain, while the email that
             // follows is styled TextMedium.
             text = ViewUtils.createStyledSpannable(
                requireContext(),
                arrayListOf(
                    -1,
                    R.style.TextMedium
                ),
                arrayListOf(
                    getString(R.string.email_verification_subtitle),
                    userEmail
                )
            )
        }
    }

    override fun showUnverifiedState() {
        // In the unverified case the host activity is closed rather than the screen being updated.
        requireActivity().finish()
    }

    override fun showUserError() {
        DialogFactory.instance.createOkDialog(
            requireContext(), -1, R.string.email_verification_too_many_request_error
        ).show()
    }

    override fun showVerifiedState() {
        val context = requireContext()
        startActivity(DashboardActivity.createIntent(context))
    }

    override fun showVerificationSent() {
        // Hosts that implement VerificationNavigator move to their next step after a resend. Any
        // other host stays put and shows a long toast.
        if (requireActivity() is VerificationNavigator) {
            (requireActivity() as VerificationNavigator).navigateNext()
        } else {
            baseActivity.showToastMessage(
                getString(R.string.email_verification_resend_sent), Toast.LENGTH_LONG
            )
        }
    }

    override fun onDestroy() {
        // The presenter is told first, while the fragment is still intact, and then the base
        // teardown runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onProfileRequested() {
        // Called when the presenter has requested the profile; only the main button label changes,
        // and its click action stays the same.
        requireView().findViewById<Button>(ViewIds.emailVerificationButton).apply {
            setText(R.string.got_it)
        }
    }
}
