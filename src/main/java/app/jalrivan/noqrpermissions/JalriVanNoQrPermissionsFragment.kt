/*
 * Shows a permissions notice screen whose button calls onNoticeRequested on the injected
 * NoticePresenter. The showNotice callback comes back to this fragment and runs the activity's
 * back navigation. The close link closes the host instead. The presenter is injected in
 * onCreateView, through a component built with this fragment as NoticeView, before onViewCreated
 * attaches the listeners.
 */
package app.jalrivan.noqrpermissions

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
class JalriVanNoQrPermissionsFragment : BaseFragment(), NoticeView {

    @Inject
    lateinit var presenter: NoticePresenter

    private fun requireJalriVanActivity(): JalriVanActivity {
        return requireActivity() as JalriVanActivity
    }

    companion object Factory {

        fun newInstance() : JalriVanNoQrPermissionsFragment {
            return JalriVanNoQrPermissionsFragment()
        }
    }

    /**
     * Displays nothing itself; the callback only triggers the activity's back handling, so this
     * screen is left the same way as after a system back press.
     */
    override fun showNotice() {
        requireActivity().onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {
        val rootView = inflater.inflate(R.layout.fragment_add_scooter_no_qr_permissions,
                                        container, false)
        // Runs before onViewCreated, so presenter is set before the button can call it.
        bindPresenter()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.permissionsButton).setOnClickListener {
            presenter.onNoticeRequested()
        }
        requireView().findViewById<TextView>(ViewIds.permissionsCloseText).setOnClickListener {
            requireJalriVanActivity().close()
        }
    }

    private fun bindPresenter() {
        appComponent.createNoticeBuilder(NoticeViewModule(this)).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
