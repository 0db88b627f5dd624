/*
 * Shows a static intro screen inside BatteryServiceBindActivity and offers two exits. Its layout
 * is inflated and the MenuPresenter injected in onCreateView, and the click listeners are attached
 * in onViewCreated. The main button goes through presenter.openMenu(). The presenter can then call
 * back showMenu, which hands control to the activity's continueAfterIntro. The dismiss text skips
 * the presenter and ends the flow directly through finishBindFlow.
 */
package app.feature.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ViewIds
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity
import eco.silence.my.R
import javax.inject.Inject

class BatteryBindIntroFragment : BaseFragment(), MenuView {

    @Inject
    lateinit var presenter: MenuPresenter

    /**
     * Casts on every read, so the fragment must be hosted by BatteryServiceBindActivity or the
     * cast throws.
     */
    private val bindActivity: BatteryServiceBindActivity
        get() = requireActivity() as BatteryServiceBindActivity

    companion object {
        fun newInstance(): BatteryBindIntroFragment {
            return BatteryBindIntroFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_battery_bind_intro, container, false)

        // Injection runs here, before onViewCreated, so presenter is set before any listener can
        // use it.
        bindPresenter()

        return view
    }

    private fun bindPresenter() {
        appComponent.createMenuBuilder(MenuViewModule(this))
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.batteryBindIntroButton).setOnClickListener {
            presenter.openMenu()
        }

        requireView().findViewById<TextView>(ViewIds.batteryBindIntroDismissTextView).setOnClickListener {
            bindActivity.finishBindFlow()
        }
    }

    override fun showMenu() {
        (activity as BatteryServiceBindActivity).continueAfterIntro()
    }


}
