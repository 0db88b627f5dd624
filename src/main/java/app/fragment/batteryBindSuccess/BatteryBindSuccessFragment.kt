/*
 * Shows the success screen at the end of the battery bind flow. It has no presenter or injection.
 * It inflates its layout, and its single button ends the flow through the host
 * BatteryServiceBindActivity.
 */
package app.fragment.batteryBindSuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ViewIds
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.batteryServiceBind.BatteryServiceBindActivity
import eco.silence.my.R

class BatteryBindSuccessFragment : BaseFragment() {

    /**
     * Cast on each access, so the fragment only works inside BatteryServiceBindActivity.
     */
    private val bindActivity: BatteryServiceBindActivity
        get() = requireActivity() as BatteryServiceBindActivity

    companion object {
        fun newInstance(): BatteryBindSuccessFragment {
            return BatteryBindSuccessFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_battery_bind_success, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set in onViewCreated because requireView() has no view before
        // onCreateView returns.
        requireView().findViewById<Button>(ViewIds.batteryBindSuccessButton).setOnClickListener {
            bindActivity.finishBindFlow()
        }
    }


}
