/*
 * Shows an invalid-code screen. Its try-again button goes to the injected StopDispatcher and
 * returns as onStopRequested, which runs the activity's back navigation, while the close link asks
 * the host to close. The presenter is injected in onCreateView through a component built with this
 * fragment as StopListener, so it is set before onViewCreated attaches the click listeners.
 */
package app.jalrivan.invalidqr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity
import eco.silence.my.R
import app.ViewIds
import javax.inject.Inject

/**
 * The host must be JalriVanActivity, because the close link casts requireActivity() to it.
 */
class JalriVanInvalidQrFragment : BaseFragment(), StopListener {

    @Inject
    lateinit var presenter: StopDispatcher

    private fun requireJalriVanActivity(): JalriVanActivity {
        return requireActivity() as JalriVanActivity
    }

    companion object Factory {

        fun newInstance() : JalriVanInvalidQrFragment {
            return JalriVanInvalidQrFragment()
        }
    }

    /**
     * Leaves this screen through the activity's back handling instead of calling a method on the
     * host directly.
     */
    override fun onStopRequested() {
        requireActivity().onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {
        val rootView = inflater.inflate(R.layout.fragment_add_scooter_invalid_qr,
                                        container, false)
        // Must run before onViewCreated, because the try-again handler reads the lateinit
        // presenter.
        bindPresenter()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.tryAgainButton).setOnClickListener {
            presenter.dispatchStop()
        }
        requireView().findViewById<TextView>(ViewIds.invalidQrCloseText).setOnClickListener {
            requireJalriVanActivity().close()
        }
    }

    private fun bindPresenter() {
        appComponent.createStopBuilder(StopModule(this)).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
