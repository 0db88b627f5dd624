/*
 * Shows a no-connection screen. Its try-again button calls dispatchResume on the injected
 * ResumeDispatcher, which comes back through onResumeRequested and asks the host activity to retry
 * the connection, while the close link closes the host. Injection runs in onCreateView with this
 * fragment passed in as ResumeListener, ahead of onViewCreated, which wires both click listeners.
 */
package app.jalrivan.nointernet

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
 * The host must be JalriVanActivity, because both the close link and the retry callback cast to
 * it.
 */
class JalriVanNoInternetFragment : BaseFragment(), ResumeListener {

    @Inject
    lateinit var presenter: ResumeDispatcher

    private fun requireJalriVanActivity(): JalriVanActivity {
        return requireActivity() as JalriVanActivity
    }

    companion object Factory {

        fun newInstance() : JalriVanNoInternetFragment {
            return JalriVanNoInternetFragment()
        }
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is no longer attached when this
     * callback arrives.
     */
    override fun onResumeRequested() {
        requireJalriVanActivity().onInternetRetry()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View?
    {
        val rootView = inflater.inflate(R.layout.fragment_add_scooter_no_internet,
                                        container, false)
        // Must run before onViewCreated, because the try-again handler reads the lateinit
        // presenter.
        bindPresenter()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.noInternetTryAgainButton).setOnClickListener {
            presenter.dispatchResume()
        }
        requireView().findViewById<TextView>(ViewIds.noInternetCloseText).setOnClickListener {
            requireJalriVanActivity().close()
        }
    }

    private fun bindPresenter() {
        appComponent.createResumeBuilder(ResumeModule(this)).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
