/*
 * Runs the scooter dashboard screen. It inflates the layout, injects a presenter and a list
 * adapter, and wires clicks, long presses and list snapping to presenter calls. It then draws
 * whatever the presenter sends back through the ScooterView callbacks. Most presenter calls pass
 * the currently snapped position of the horizontal scooter list as the scooter index.
 * showScooterOwnership sets topCaseState from the scooter model and help mode, and that field then
 * decides what a top case tap does and which icons are drawn. Refreshing and the accelerometer
 * listener run between onResume and onPause, where a burst of shakes becomes a presenter call.
 */
package co.dorsara.silence.ui.fragment.scooter

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.ViewIds
import app.common.UnitsFormatter.instance as UnitsFormatter
import app.common.ViewUtils
import app.common.date.DateUtils
import app.scanner.BaseFragment
import app.scooter.list.callback.ScooterActionListener
import app.ui.scooter.list.adapter.ScooterListAdapter
import app.ui.util.fadeIn
import app.ui.util.hide
import app.ui.util.invisible
import app.ui.util.isGone
import app.ui.util.isVisible
import app.ui.util.setBackgroundColorRes
import app.ui.util.show
import app.util.ScooterDateFormatter.INSTANCE as ScooterDateFormatter

import co.dorsara.silence.domain.model.Model
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.domain.model.ScooterPowerState
import co.dorsara.silence.ui.activity.jalriVan.JalriVanActivity
import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity
import co.dorsara.silence.ui.activity.dashboard.DashboardActivity
import co.dorsara.silence.ui.activity.emailVerification.EmailVerificationActivity
import co.dorsara.silence.ui.activity.scooterAlert.ScooterAlertActivity
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity
import co.dorsara.silence.ui.activity.scooterPosition.ScooterPositionActivity
import co.dorsara.silence.ui.activity.topCaseTutorial.TopCaseTutorialActivity
import co.dorsara.silence.ui.components.BannerView
import co.dorsara.silence.ui.components.SnappingRecyclerView

import com.airbnb.lottie.LottieAnimationView

import eco.silence.my.R

import javax.inject.Inject

/**
 * Also acts as its own SensorEventListener, so registerSensor and unregisterSensor hand this
 * instance to the SensorManager, and the presenter reaches the screen through the ScooterView
 * overrides below.
 */
class ScooterFragment : BaseFragment(), ScooterView,
                        ScooterActionListener,
                        SensorEventListener {
    companion object {
        /**
         * The two request codes keep alert-detail results apart from top case tutorial results in
         * onActivityResult, so they must differ from each other.
         */
        private const val REQUEST_CODE_DETAILS = 300
        private const val REQUEST_CODE_TOP_CASE_TUTORIAL = 301
    }

    /**
     * Set in showScooterOwnership: 1 for Model.S02, 3 for Model.S04, 0 in help mode for other
     * models, otherwise 2. The top case click handler, setLightsEnabled and showBatteryWarning
     * branch on it. It starts at 0, so a top case tap before any scooter is shown only toggles the
     * multiple container.
     */
    private var topCaseState: Int = 0

    /**
     * These lateinit fields are filled by injectDependencies during onCreateView, and reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: ScooterPresenter
    @Inject lateinit var adapter: ScooterListAdapter
    @Inject lateinit var dateUtils: DateUtils

    /**
     * Null until initSensorManager runs in onViewCreated, and every use goes through ?., so a
     * missing sensor service means no shake detection rather than a crash.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Time of the last accelerometer sample that passed the 100ms throttle. Because it starts at
     * 0, the first diffTime is the whole wall-clock time in millis, so the first computed speed is
     * close to zero and cannot count as a shake.
     */
    private var lastSensorTime: Long = 0
    /**
     * Time of the last sample above the speed threshold; a gap of more than 500ms from it resets
     * shakeCount in onSensorChanged.
     */
    private var lastShakeTime: Long = 0
    /**
     * Number of above-threshold samples in the current burst; three are needed to fire a shake.
     */
    private var shakeCount: Int = 0
    /**
     * Time of the last shake passed to the presenter, used to keep fired shakes at least 3000ms
     * apart.
     */
    private var lastShakeEvent: Long = 0
    /**
     * Axis readings from the previous processed sample. Each starts at -1, so the first sample is
     * compared against a sum of -3.
     */
    private var lastX: Float = (-1).toFloat()
    private var lastY: Float = (-1).toFloat()
    private var lastZ: Float = (-1).toFloat()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout is inflated first and the dependencies are injected before returning, so
        // presenter and adapter already exist when onViewCreated calls setupListeners and assigns
        // the adapter.
        val view = inflater.inflate(R.layout.fragment_scooter, container, false)
        injectDependencies()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupListeners uses requireView, so it can only run once the view has been returned from
        // onCreateView.
        setupListeners()
        initSensorManager()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing starts before the list is loaded, and onPause stops it, so updates run only
        // while the screen is in the foreground.
        presenter.startRefreshing()
        presenter.loadScooters()
        registerSensor()
        // Closes the top case multiple container, so a menu left open before leaving the screen is
        // not still open on return.
        requireView().findViewById<FrameLayout>(ViewIds.scooterTopCaseMultipleContainer).visibility = View.GONE
    }

    override fun onPause() {
        // Stops refreshing and sensor delivery before super.onPause, mirroring the start order in
        // onResume.
        presenter.stopRefreshing()
        unregisterSensor()
        super.onPause()
    }

    override fun onDestroy() {
        // Lets the presenter release its own resources before the fragment is torn down.
        this.presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Routes results from the alert screen (REQUEST_CODE_DETAILS) and the top case tutorial; every
     * other request code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE_DETAILS) {
            // The three result codes are checked independently, and each reads the scooter id
            // extra with !!, so an intent without that extra throws NullPointerException.
            if (resultCode == 10) {
                val scooterId = intent!!.getStringExtra("RESULT_DATA_SCOOTER_ID")!!
                presenter.onScooterRemoved(scooterId)
            }

            if (resultCode == 12) {
                val scooterId = intent!!.getStringExtra("RESULT_DATA_SCOOTER_ID")!!
                presenter.removeUnusualMoveAlerts(scooterId)
            }

            if (resultCode == 11) {
                val scooterId = intent!!.getStringExtra("RESULT_DATA_SCOOTER_ID")!!
                presenter.onBluetoothAlert(scooterId)
            }

        } else if (requestCode == REQUEST_CODE_TOP_CASE_TUTORIAL) {
            // Any return from the tutorial, whatever its resultCode, sends a power on request for
            // the scooter that is snapped at that moment.
            presenter.onPowerOnRequest(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)

        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    //region Public methods

    public fun disableTopCase() {
        // Greys out the top case button and hides the multiple container. showScooterOwnership
        // calls this when topCaseState is 0 and the scooter is not powered on. The view?. chain
        // makes it do nothing on the views once the fragment view is gone.
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.isEnabled = false
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.background = requireContext().getDrawable(R.drawable.ripple_oval_disabled)
        view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable.ic_top_case_white))
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseMultipleContainer)?.visibility = View.GONE
    }

    /**
     * Enables the top case button with the normal ripple and icon, and picks the trunk image from
     * isOpened; setLocked and showScooterOwnership (state 0, powered on) call it.
     */
    public fun enableTopCase(isOpened: Boolean) {
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.isEnabled = true
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.background = requireContext().getDrawable(R.drawable.ripple_oval_grey)
        view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable.ic_top_case))

        if (isOpened) {
            view?.findViewById<ImageView>(ViewIds.scooterTopCaseTrunkImage)?.setImageDrawable(requireContext().getDrawable(R.drawable.ic_top_case_trunk_opened))
        } else {
            view?.findViewById<ImageView>(ViewIds.scooterTopCaseTrunkImage)?.setImageDrawable(requireContext().getDrawable(R.drawable.ic_top_case_trunk))
        }
    }

    //endregion

    //region Private methods

    private fun disableLocationButton() {
        // Disables the location button, with the disabled ripple and a white tint on its icon;
        // enableLocationButton undoes all three changes. showScooterOwnership picks between them
        // from isLocalizationActive for the presenter's user email.
        requireView().findViewById<FrameLayout>(ViewIds.scooterLocationButton).isEnabled = false
        requireView().findViewById<FrameLayout>(ViewIds.scooterLocationButton).background = requireContext().getDrawable(R.drawable
                .ripple_oval_disabled)
        requireView().findViewById<ImageView>(ViewIds.scooterLocationIcon).setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))

    }

    private fun enableLocationButton() {
        requireView().findViewById<FrameLayout>(ViewIds.scooterLocationButton).isEnabled = true
        requireView().findViewById<FrameLayout>(ViewIds.scooterLocationButton).background = requireContext().getDrawable(R.drawable
                .ripple_oval_grey)
        requireView().findViewById<ImageView>(ViewIds.scooterLocationIcon).clearColorFilter()
    }

    private fun setupListeners() {
        // Resets the power animation to its first frame before any state has been pushed by the
        // presenter.
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).progress = 0f
        // Power on is sent on a long press, not a plain click, and returning true consumes the
        // press so no click follows.
        requireView().findViewById<View>(ViewIds.powerButtonAnimation).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                presenter.onPowerOnRequest(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
                return true
            }
        })

        // The open button sends the same power on request, but also shows a long toast;
        // showPowerOn and showReturnPrompt swap it with the Lottie power view.
        requireView().findViewById<ImageView>(ViewIds.openButton).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                presenter.onPowerOnRequest(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
                Toast.makeText(context, getString(R.string.sending_action), Toast.LENGTH_LONG).show()
                return true
            }
        })

        requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager
                .HORIZONTAL, false)
        requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).adapter = adapter
        requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).setHasFixedSize(true)
        // Fixed size and disabled item change animations are set once here, before any scooters
        // are delivered through showScooterList.
        ViewUtils.disableItemChangeAnimations(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView))

        requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).setSnappingEnabled(true)
        // Every snap reports the new position to the presenter, which keeps the presenter's
        // selected scooter in step with the selectedPosition read by the other handlers.
        requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).setOnViewSelectedListener(object : SnappingRecyclerView
        .OnViewSelectedListener {
            override fun onViewSelected(view: View?, position: Int) {
                presenter.setSelectedScooter(position)
            }
        })
        requireView().findViewById<FrameLayout>(ViewIds.scooterLocationButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onScooterInfoClick(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
            }
        })

        requireView().findViewById<Button>(ViewIds.checkEmailButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.checkEmailVerified()
            }
        })
        requireView().findViewById<FrameLayout>(ViewIds.scooterOpenLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onScooterOpenTap(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
            }
        })
        requireView().findViewById<FrameLayout>(ViewIds.scooterCaseLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onCaseToggleClick(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
            }
        })

        // The action depends on topCaseState. 0 toggles the multiple container between GONE and
        // VISIBLE, 3 sends power off, 2 sends top case open, and anything else, such as 1 for
        // Model.S02, falls through to power on.
        requireView().findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (topCaseState == 0) {
                    if (requireView().findViewById<FrameLayout>(ViewIds.scooterTopCaseMultipleContainer).visibility == View.GONE) {
                        requireView().findViewById<FrameLayout>(ViewIds.scooterTopCaseMultipleContainer).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<FrameLayout>(ViewIds.scooterTopCaseMultipleContainer).visibility = View.GONE
                    }
                } else if (topCaseState == 3) {
                    presenter.onPowerOffRequest(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
                } else if (topCaseState == 2) {
                    presenter.onTopCaseOpenClick(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
                } else {
                    presenter.onPowerOnRequest(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
                }
            }
        })

        // The temporary alert banner always uses the dark background, while the main alert banner
        // gets its colour per alert in dismissAlert.
        requireView().findViewById<BannerView>(ViewIds.scooterTempAlertBanner).setBackgroundColorRes(R.color.black_hole)
    }

    private fun initSensorManager() {
        // The safe cast leaves sensorManager null if the service is not a SensorManager.
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    }

    private fun injectDependencies() {
        // Builds the scooter subcomponent with a module that receives this fragment, then injects
        // the @Inject fields.
        this.appComponent.createScooterBuilder(ScooterModule(this)).inject(this)
    }

    private fun unregisterSensor() {
        sensorManager?.unregisterListener(this)
    }

    private fun registerSensor() {
        // If the device has no accelerometer, nothing is registered and onSensorChanged never
        // runs. SENSOR_DELAY_NORMAL sets the delivery rate, and onSensorChanged further throttles
        // processing to one sample per 100ms.
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        accelerometer?.also { sensor ->
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Loads a Lottie animation whose asset name is the text of the given string resource, using
     * the view tag as a cache of the current resource id.
     */
    private fun setPowerAnimation(res: Int) {
        try {
            view?.findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView)?.let { animationView ->

                animationView.apply {
                    // The animation is reloaded only when the resource id changes, so repeated
                    // calls with the same id keep the current animation and playback state. The
                    // tag is set either way, so the next call compares against this id.
                    if (tag == null || tag != res) {
                        setAnimation(getString(res))
                    }
                    tag = res
                }
            }
        } catch (e: Exception) {
            // Any failure while loading is logged, and the previous animation stays in place.
            timber.log.Timber.e(e.stackTrace.toString())
        }
    }
    //endregion

    //region ScooterView

    private fun updatePowerButton(isLocked: Boolean,
                          index: Int,
                          animate: Boolean,
                          fullPress: Boolean,
                          success: Boolean) {

        // The update is posted to the animation view's queue, so it runs on the UI thread after
        // work already queued for that view. When the view is gone, nothing is posted.
        view?.findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView)?.post(object : Runnable {
            override fun run() {
                // Picks the animation from success and fullPress. For example, success=true with
                // fullPress=true gives silence_power_on_error, success=true with fullPress=false
                // gives silence_power_off_error, and any success=false gives
                // silence_power_button_disabled.
                val animTag = if (success) {
                    if (fullPress) R.string.silence_power_on_error else R.string.silence_power_off_error
                } else {
                    R.string.silence_power_button_disabled
                }

                if (view?.findViewById<View>(ViewIds.powerButtonAnimation) != null) {
                    // The power button's enabled state always follows success, even when the
                    // animation below is left unchanged.
                    requireView().findViewById<View>(ViewIds.powerButtonAnimation).isEnabled = success
                }
                val animationView = view?.findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView)

                animationView?.let { animation ->

                    if (animation.tag != animTag) {
                        animation.apply {
                            repeatCount = 0
                            setPowerAnimation(animTag)
                            requireView().findViewById<FrameLayout>(ViewIds.scooterTopCaseMultipleContainer).visibility = View.GONE

                            // An animated update starts from frame 0, plays only on success, and
                            // tells the adapter to power the item at index on or off. A
                            // non-animated update jumps straight to the last frame on success or
                            // the first frame otherwise.
                            if (animate) {
                                progress = 0f
                                if (success) {
                                    playAnimation()
                                }
                                if (fullPress) {
                                    adapter.powerOn(index)
                                } else {
                                    adapter.powerOff(index)
                                }
                            } else {
                                if (success) {
                                    progress = 1f
                                } else {
                                    progress = 0f
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun showBannerError(title: String, subTitle: String) {

        // Shows the temporary alert banner with true as its third argument, while dismissAlert
        // passes false to the main banner. Nothing happens if the view is gone.
        view?.findViewById<BannerView>(ViewIds.scooterTempAlertBanner)?.let{
            it.show(title,
                    subTitle,
                    true)
        }
    }

    override fun showParkingZone() {
        // Uses the host activity's toast helper with the top case check string.
        baseActivity.showToastResource(R.string.open_top_case_check)
    }

    override fun showReturnPrompt() {
        // Shows the Lottie power view and hides the open button; showPowerOn does the opposite
        // swap.
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.openButton).visibility = View.GONE
    }

    override fun showAlertDetails(scooterAlert: ScooterAlert) {
        // Started for result with REQUEST_CODE_DETAILS, so the alert screen's result codes 10, 11
        // and 12 come back through onActivityResult.
        startActivityForResult(ScooterAlertActivity
                .createIntent(requireContext(),
                        scooterAlert), REQUEST_CODE_DETAILS)
    }

    override fun onDetailsClick() {
        // A details tap goes to the presenter's email check, the same call as the check email
        // button.
        presenter.checkEmailVerified()
    }

    override fun dismissAlert(scooterAlert: ScooterAlert) {
        // High priority alert types get the red background and all others the dark one. The banner
        // then shows the type's title and description, and a tap hands the same alert back to the
        // presenter.
        val id = if (scooterAlert.type.highPriority) {
            R.color.light_red
        } else {
            R.color.black_hole
        }
        requireView().findViewById<BannerView>(ViewIds.scooterAlertBanner).setBackgroundColorRes(id)

        requireView().findViewById<BannerView>(ViewIds.scooterAlertBanner).show(getString(scooterAlert.type.notificationTitleRes),
                getString(scooterAlert.type.notificationDescriptionRes), false)
        requireView().findViewById<BannerView>(ViewIds.scooterAlertBanner)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.onAlertReceived(scooterAlert)
                    }
                })
    }

    override fun updateControls(isLocked: Boolean,
                                index: Int,
                                animate: Boolean,
                                success: Boolean) {

        // Same rendering as updateStatus except fullPress=true, which selects the power on
        // animation and adapter.powerOn when animated.
        updatePowerButton(isLocked,
                index,
                animate,
                true,
                success)
    }

    override fun updateStatus(isLocked: Boolean,
                              index: Int,
                              animate: Boolean,
                              success: Boolean) {
        // Passes fullPress=false, so a successful update uses the power off animation, and an
        // animated one calls adapter.powerOff for index.
        updatePowerButton(isLocked,
                index,
                animate,
                false,
                success)
    }

    override fun showScooterList(scooters: List<Scooter>,
                                 paired: Boolean) {
        // The adapter receives the whole list and the paired flag, and the recycler view redraws
        // from its data.
        adapter.setScooters(scooters, paired)
    }

    override fun hideScooterList() {
        // The presenter calls this when there is no list to show, and this screen then opens a
        // separate activity instead of hiding views.
        startActivity(JalriVanActivity.createIntent(requireActivity()))
    }

    override fun showMessage(scooterId: String) {
        // Opens the detail screen by id only, without waiting for a result.
        startActivity(ScooterDetailActivity.createIntent(requireContext(), scooterId))
    }

    override fun showScooterDetails(scooter: Scooter) {
        // Opens the position screen for the given scooter.
        startActivity(ScooterPositionActivity.createIntent(requireContext(), scooter))
    }

    override fun showScooter(scooter: Scooter) {
        // Opens the Bluetooth connect screen for this scooter, with the flag set to true.
        startActivity(ConnectBtScooterActivity.createIntent(requireContext(), scooter, true))
    }

    override fun showSignalStrength(position: Int) {
        // Waits 200ms, then scrolls to position only if it is not already selected and snaps. This
        // lets the list finish laying out the data it just received; a destroyed view by then
        // skips the work.
        view?.findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView)?.postDelayed({
            view?.findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView)?.let {
                if (it.selectedPosition != position) {
                    requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).scrollToPosition(position)
                }
                requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).snapToSelected()
            }
        }, 200)
    }

    override fun setLightsEnabled(isOpened: Boolean) {
        // Always enables the top case button. The icon comes from topCaseState: 1 shows the opened
        // or closed trunk from isOpened, 2 shows the seat, 3 shows a closed lock, and 0 or any
        // other value shows the plain top case.
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.isEnabled = true
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.background = requireContext().getDrawable(R.drawable.ripple_oval_grey)

        when (topCaseState) {
            1 -> if (isOpened) view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable
            (R.drawable.ic_top_case_trunk_opened))
            else
                view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
                .ic_top_case_trunk))
            2 -> view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
            .ic_top_case_seat))
            3 -> view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
            .lock_closed))
            else -> {
                view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
                        .ic_top_case))
            }
        }


    }

    override fun showErrorMessage(userEmail: String) {
        // Opens the email verification screen; the email argument is not passed on.
        startActivity(EmailVerificationActivity.intentFactory.createIntent(requireContext()))
    }

    override fun setRefreshing(powerOn: Boolean) {
        // Hides and pauses the top case loader that showRideEnded started, then redraws the top
        // case button with powerOn as the opened flag.
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseAnimationLoader).invisible()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseAnimationLoader).pauseAnimation()

        setLightsEnabled(powerOn)
    }

    override fun setLocked(isOpened: Boolean) {
        // Stops the trunk loader that showSettingsMenu started, then re-enables the top case
        // button with the trunk state.
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseTrunkAnimationLoader).invisible()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseTrunkAnimationLoader).pauseAnimation()

        enableTopCase(isOpened)
    }

    override fun showEmptyState() {
        // Shows the empty layout and resets the main alert banner, both skipped if the view is
        // gone.
        view?.findViewById<LinearLayout>(ViewIds.scooterEmptyLayout)?.show()
        view?.findViewById<BannerView>(ViewIds.scooterAlertBanner)?.resetState()
    }

    override fun clearErrorMessage() {
        // Loads the error loader animation and loops it from frame 0; repeatCount -1 makes Lottie
        // repeat it without end until another animation replaces it. showProgress does the same
        // steps.
        setPowerAnimation(R.string.silence_power_error_loader)
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).progress = 0f
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).repeatCount = -1
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).playAnimation()
    }

    override fun showRouteMap() {
        // Posted like updatePowerButton, so it runs after updates already queued on the power view
        // and leaves the button disabled with the first frame of the disabled animation.
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).post(object : Runnable {
            override fun run() {
                setPowerAnimation(R.string.silence_power_button_disabled)
                requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).progress = 0f
                requireView().findViewById<View>(ViewIds.powerButtonAnimation).isEnabled = false
            }
        })
    }

    override fun showProgress() {
        setPowerAnimation(R.string.silence_power_error_loader)
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).progress = 0f
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).repeatCount = -1
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).playAnimation()
    }

    override fun hideProgress() {
        // Shows the generic command error in the temporary banner; showNoConnection and
        // showUnlockDialog do the same with the internet and Bluetooth texts.
        val title = getString(R.string.scooter_command_generic_error_title)
        val subTitle = getString(R.string.scooter_command_generic_error_subtitle)
        showBannerError(title,
                subTitle)
    }

    override fun showSettingsMenu() {
        // Shows the trunk loader and plays it from frame 0; setLocked hides and pauses it again.
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseTrunkAnimationLoader).show()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseTrunkAnimationLoader).progress = 0f
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseTrunkAnimationLoader).playAnimation()
    }

    override fun showLockedMessage() {
        // Started for result, so returning from the tutorial triggers a power on request in
        // onActivityResult.
        startActivityForResult(TopCaseTutorialActivity.factory.createIntent(requireContext()), REQUEST_CODE_TOP_CASE_TUTORIAL)
    }

    override fun showNoConnection() {
        val title = getString(R.string.scooter_command_internet_error_title)
        val subTitle = getString(R.string.scooter_command_internet_error_subtitle)
        showBannerError(title,
                subTitle)
    }

    @Synchronized
    override fun showUnlockDialog() {
        val title = getString(R.string.scooter_connection_error_title)
        val subTitle = getString(R.string.scooter_bt_error_subtitle)
        showBannerError(title,
                subTitle)
    }

    override fun showPermissionRequest() {
        // Only hides the loading animation.
        view?.findViewById<LottieAnimationView>(ViewIds.scooterLoadingAnimation)?.hide()
    }

    override fun showBatteryWarning() {
        // Disables the top case button, pauses all three top case loaders, and shows the white
        // variant of the icon for topCaseState, with the same mapping as setLightsEnabled.
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.isEnabled = false
        view?.findViewById<FrameLayout>(ViewIds.scooterTopCaseLayout)?.background = requireContext().getDrawable(
        R.drawable.ripple_oval_disabled)
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseAnimationLoader).pauseAnimation()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseSeatAnimationLoader).pauseAnimation()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseTrunkAnimationLoader).pauseAnimation()

        when (topCaseState) {
            1 -> view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
                    .ic_top_case_trunk_white))
            2 -> view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
                    .ic_top_case_seat_white))
            3 -> view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
                    .lock_closed_white))
            else -> {
                view?.findViewById<ImageView>(ViewIds.scooterTopCaseImage)?.setImageDrawable(requireContext().getDrawable(R.drawable
                        .ic_top_case_white))
            }
        }
    }

    override fun showBatteryLevel(position: Int) {
        // Redraws only the list item at position, so battery changes do not rebind the whole list.
        adapter.notifyItemChanged(position)
    }

    override fun setPowerOn() {
        // Loops the power on loader from frame 0 until another animation is set.
        setPowerAnimation(R.string.silence_power_on_loader)
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).progress = 0f
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).repeatCount = -1
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).playAnimation()
    }

    override fun setPowerOff() {
        // Hides and pauses the seat loader that showRideStarted starts.
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseSeatAnimationLoader).invisible()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseSeatAnimationLoader).pauseAnimation()
    }

    override fun showRideStarted() {
        // Shows the seat loader and plays it from frame 0.
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseSeatAnimationLoader).show()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseSeatAnimationLoader).progress = 0f
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseSeatAnimationLoader).playAnimation()
    }

    override fun showRideEnded() {
        // Shows the top case loader and plays it from frame 0; setRefreshing hides it again.
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseAnimationLoader).show()
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseAnimationLoader).progress = 0f
        requireView().findViewById<LottieAnimationView>(ViewIds.scooterTopCaseAnimationLoader).playAnimation()
    }

    override fun showPowerOn() {
        // Hides the Lottie power view and shows the open button, whose long press sends a power on
        // request with a toast.
        requireView().findViewById<LottieAnimationView>(ViewIds.powerButtonLottieAnimationView).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.openButton).visibility = View.VISIBLE
    }

    override fun onItemClick() {
        // Reports the share tap for the snapped scooter, not the position of the tapped item.
        presenter.onScooterShareClick(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
    }

    override fun showHelp() {
        // Runs only while the add layout is gone, so repeated calls do not re-fade it. It resets
        // the toolbar, switches the adapter to the add item, hides detail and footer, and fades
        // the add layout in.
        if (requireView().findViewById<View>(ViewIds.scooterAddLayout).isGone) {
            baseActivity.initToolbar(false, getString(R.string.dashboard_title))
            adapter.setAddItemOnly()
            requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).hide()
            requireView().findViewById<View>(ViewIds.scooterFooter).hide()
            requireView().findViewById<View>(ViewIds.scooterAddLayout).show()
            requireView().findViewById<View>(ViewIds.scooterAddLayout).fadeIn()
        }

    }

    override fun showScooterOwnership(scooter: Scooter, helpMode: Boolean) {
        try {
            // Leaving help mode: the add layout is hidden if it is showing.
            view?.findViewById<View>(ViewIds.scooterAddLayout)?.let {
                if (it.isVisible) {
                    it.hide()
                }
            }
            // The cast assumes the host is DashboardActivity; any other host throws, and the catch
            // below skips the rest of the update.
            if ((baseActivity as DashboardActivity).isScooterFragmentShown) {
                // A scooter with no model gives a null titleRes, and that null is still passed to
                // the dashboard title format.
                val titleRes = scooter.model?.let { getString(it.resValue) }
                val title = getString(R.string.dashboard_scooter_title, titleRes)
                baseActivity.setToolbarTitle(title)
            }

            requireView().findViewById<TextView>(ViewIds.scooterNameTextView).text = scooter.name
            requireView().findViewById<TextView>(ViewIds.batteryNotDetected).visibility = if (scooter.batteryOut) View.VISIBLE else
                View.GONE
            requireView().findViewById<TextView>(ViewIds.charging).visibility = if (scooter.charging) View.VISIBLE else View.GONE
            // With batteryOut both the battery and distance fields show N/A. Otherwise the battery
            // shows batterySoc through the level format.
            requireView().findViewById<TextView>(ViewIds.scooterBatteryValueTextView).text = if (scooter.batteryOut) "N/A" else getString(R.string.dashboard_battery_level_value, scooter.batterySoc)
            requireView().findViewById<TextView>(ViewIds.scooterDistanceValueTextView).text = if (!scooter.batteryOut) {
                if (scooter.autonomy >= 0) {
                    // autonomy is scaled by 1000 before formatting, so an autonomy of 45 becomes
                    // 45000f. A negative value shows a dash in the km format instead.
                    UnitsFormatter.formatDistance(requireContext(), scooter.autonomy * 1000f)
                } else {
                    getString(R.string.distance_km, "-")
                }
            } else {
                "N/A"
            }
            if (scooter.isLocalizationActive(presenter.userEmail)) {
                enableLocationButton()
            } else {
                disableLocationButton()
            }

            // A null report time leaves the previous update text in place.
            val date = scooter.lastReportTime

            date?.let {
                requireView().findViewById<TextView>(ViewIds.scooterUpdateInfoTextView).text = ScooterDateFormatter.getUpdatedText(it,
                        dateUtils,
                        requireContext(),
                        true)
            }

            // The detail layout tag holds the id of the scooter shown last. A gone layout is shown
            // and faded in with the footer; a different scooter id, or no tag yet, fades only the
            // detail layout. Refreshing the same scooter does not fade.
            if (requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).isGone) {
                requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).show()
                requireView().findViewById<View>(ViewIds.scooterFooter).show()
                requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).fadeIn()
                requireView().findViewById<View>(ViewIds.scooterFooter).fadeIn()
            } else if (requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).tag == null || requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).tag != scooter.id) {
                requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).fadeIn()
            }

            // Model.S02 maps to 1 and Model.S04 to 3 whatever helpMode is, so helpMode picks 0
            // only for other models, which otherwise get 2.
            if (scooter.model === Model.S02) {
                topCaseState = 1
            } else if (scooter.model === Model.S04) {
                topCaseState = 3
            } else if (helpMode) {
                topCaseState = 0
            } else {
                topCaseState = 2
            }

            // State 0 uses the enable and disable top case path. Other states use setLightsEnabled
            // or showBatteryWarning. Model.S04 always takes setLightsEnabled, so a powered-off S04
            // still shows the enabled lock icon.
            if (topCaseState == 0) {
                if (scooter.powerState == ScooterPowerState.POWER_ON) {
                    enableTopCase(scooter.isCaseOpen)
                } else {
                    disableTopCase()
                }
            } else {
                if (scooter.powerState == ScooterPowerState.POWER_ON || scooter.model == Model.S04) {
                    setLightsEnabled(scooter.isCaseOpen)
                } else {
                    showBatteryWarning()
                }
            }

            // The tag is written last, so the comparison above still saw the previous scooter's
            // id.
            requireView().findViewById<ConstraintLayout>(ViewIds.scooterDetailLayout).tag = scooter.id
        } catch (e: Exception) {
            // Any failure in this update is printed and the screen keeps whatever parts were
            // already drawn.
            e.printStackTrace()
        }

    }

    /**
     * Accuracy changes are ignored; only the readings matter for shake detection.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    /**
     * Turns accelerometer readings into shake events. Samples are processed at most every 100ms, a
     * fast change of the summed axes counts as a hit, and three hits close together fire
     * presenter.onDeviceShake for the snapped scooter, no more than once per 3000ms.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        event?.let { event ->
            event.sensor?.let { sensor ->
                if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    val curTime = System.currentTimeMillis()

                    // reset shakeCount to avoid random shake events
                    if ((curTime - lastShakeTime) > 500) {
                        shakeCount = 0
                    }

                    // only allow one update every 100ms.
                    if ((curTime - lastSensorTime) > 100) {
                        // Measured before lastSensorTime is overwritten, so it is the real gap
                        // since the previous processed sample and is always over 100 here, never
                        // zero.
                        val diffTime = (curTime - lastSensorTime)
                        lastSensorTime = curTime

                        val x = event.values[0]
                        val y = event.values[1]
                        val z = event.values[2]

                        // The change in the summed axes is scaled per millisecond. For example, a
                        // sum going from 9.8 to 29.8 across 120ms gives 20 / 120 * 10000, about
                        // 1667, which is a hit. The same change across 150ms gives about 1333,
                        // which is not.
                        val speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000

                        if (speed > 1500) {
                            shakeCount++

                            if (shakeCount >= 3 && (curTime - lastShakeEvent) > 3000) {
                                lastShakeEvent = curTime
                                shakeCount = 0

                                timber.log.Timber.d("Performing Shake Listener")
                                presenter.onDeviceShake(requireView().findViewById<SnappingRecyclerView>(ViewIds.scooterRecyclerView).selectedPosition)
                            }

                            // Every hit, fired or not, extends the burst, so the 500ms reset
                            // counts from the latest hit.
                            lastShakeTime = curTime
                        }

                        // The last readings are updated on every processed sample, not only on
                        // hits, so each speed compares neighbouring processed samples.
                        lastX = x
                        lastY = y
                        lastZ = z

                    }

                }
            }
        }
    }
}
