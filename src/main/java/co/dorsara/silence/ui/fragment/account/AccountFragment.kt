/*
 * Runs the account screen, which shows the user's name, avatar, distance and CO2 figures and
 * offers logout, session clearing, account deletion and battery service navigation. The order of
 * calls matters. Injection happens in onCreateView through subscribe. onViewCreated then wires the
 * listeners, and onResume calls presenter.start. The presenter reports back through the
 * AccountView callbacks, which fill views or start other activities. The delete button is disabled
 * while its confirmation is pending and enabled again on cancel, on the negative choice or in
 * showError.
 */
package co.dorsara.silence.ui.fragment.account

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.actions.InternetManager
import app.auth.ImageLoader
import api.error.ApiException
import app.remote.api.ScooterStore
import co.dorsara.silence.domain.model.BatteryService
import co.dorsara.silence.domain.model.User
import app.scanner.BaseActivity
import app.scanner.BaseFragment
import co.dorsara.silence.ui.activity.batteryServiceDetail.BatteryServiceDetailActivity
import co.dorsara.silence.ui.activity.batteryServiceRent.BatteryServiceRentActivity
import co.dorsara.silence.ui.activity.editAccount.EditAccountActivity
import co.dorsara.silence.ui.activity.splash.SplashActivity
import app.ui.util.show
import app.common.DialogFactory
import app.common.UnitsFormatter
import eco.silence.my.R
import javax.inject.Inject

class AccountFragment : BaseFragment(), AccountView {
    /**
     * A stateless singleton that only dismisses the dialog, so one instance can serve every error
     * dialog.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
    @Inject
    lateinit var presenter: AccountPresenter
    @Inject
    lateinit var imageManager: ImageLoader
    @Inject
    lateinit var userSharedPreferences: ScooterStore
    @Inject
    lateinit var internetManager: InternetManager

    /**
     * subscribe runs before the view is returned, so the injected fields exist before
     * onViewCreated and onResume use them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_account, container, false)
        subscribe()
        return view
    }

    /**
     * Runs on every resume, so the data loads again when the user returns from the screens this
     * fragment opens.
     */
    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    @SuppressLint("WrongConstant")
    private fun setupListeners() = with(requireView()) {
        (findViewById<Button>(R.id.btnDeleteAccount)).setOnClickListener {
            presenter.clearSession()
        }
        (findViewById<Button>(R.id.deleteAccountButton)).setOnClickListener {
            // Disabling stops a second confirmation from opening while one is shown. After a
            // confirmed deletion the button stays disabled unless showError runs.
            val view = requireView().findViewById<Button>(R.id.deleteAccountButton)
            view.isEnabled = false
            DialogFactory.instance.createOkDialog(requireContext(), R.string.account_delete, R.string.account_delete_message)
                .setPositiveButton(R.string.confirm, { dialog, _ ->
                    dialog?.dismiss()
                    // isConnected is nullable here, and a null result throws. When offline, the
                    // presenter is not called at all.
                    if (internetManager.isConnected()!!) {
                        presenter.deleteAccount()
                    } else {
                        showErrorDialog()
                    }
                })
                .setNegativeButton(R.string.cancel, { dialog, _ ->
                    dialog?.dismiss()
                    val view = requireView().findViewById<Button>(R.id.deleteAccountButton)
                    view.isEnabled = true
                })
                .setOnCancelListener {
                    val view = requireView().findViewById<Button>(R.id.deleteAccountButton)
                    view.isEnabled = true
                }
                .show()
        }
        (findViewById<LinearLayout>(R.id.btnMembershipArea)).setOnClickListener {
            // Assumes the host activity is a BaseActivity; any other host would throw a
            // ClassCastException on click.
            activity?.let { (it as BaseActivity).showComingSoon() }
        }
        (findViewById<TextView>(R.id.btnLogout)).setOnClickListener {
            presenter.logout()
        }
        (findViewById<LinearLayout>(R.id.button_battery_service)).setOnClickListener {
            presenter.openBatteryService()
        }

        // The stats group is made visible every time the listeners are set up, whatever data has
        // loaded.
        findViewById<Group>(R.id.accountProfileCo2AndDistanceGroup).show()
    }

    private fun subscribe() {
        appComponent.createAccountBuilder(AccountModule(this)).injectMembers(this)
    }

    override fun onDestroyView() {
        // The presenter is released before the fragment's own view teardown.
        presenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * The avatar URL comes from the user's id and the ScooterStore, and the placeholder drawable
     * shows until it loads. Nothing happens if the fragment is detached.
     */
    private fun loadAvatar(user: User) {
        activity?.let {
            imageManager.loadInto(
                it,
                Uri.parse(user.getAvatarUrl(user.id, userSharedPreferences)),
                requireView().findViewById<ImageView>(R.id.accountProfileImage),
                R.drawable.ic_avatar_placeholder
            )
        }
    }

    /**
     * Despite the name, this opens the account editing screen.
     */
    override fun navigateToLogin() {
        activity?.let {
            startActivity(EditAccountActivity.createIntent(it.applicationContext))
        }
    }

    override fun showNoBatteryService() {
        activity?.let {
            startActivity(BatteryServiceRentActivity.createIntent(it.applicationContext))
        }
    }

    override fun showUser(user: User) {
        requireView().findViewById<TextView>(R.id.accountProfileName).text = user.name + " " + user.lastName
        loadAvatar(user)
    }

    override fun showBatteryService(batteryService: BatteryService) {
        activity?.let {
            // Request code 300 is the same value onActivityResult checks to decide on a refresh.
            startActivityForResult(
                BatteryServiceDetailActivity.createIntent(
                    it.applicationContext,
                    batteryService
                ), 300
            )
        }
    }

    /**
     * The session is cleared only after the user taps OK on the success dialog.
     */
    override fun onAccountDeleted() {
        DialogFactory.instance.createOkDialog(requireContext(), R.string.account_delete, R.string.account_delete_success).setPositiveButton(R.string.ok) { _, _ -> presenter.clearSession() }.show()
    }

    /**
     * For an ApiException, a null errorMessages or messages throws, and an empty list makes get(0)
     * throw. Other errors fall back to showEmptyState2. Either way the delete button is enabled
     * again.
     */
    override fun showError(error: Throwable) {
        if (error is ApiException) {
            // The message shown is the first entry of the list.
            DialogFactory.instance.createMessageDialog(
                requireContext(),
                resources.getString(R.string.account_delete),
                error.errorMessages!!.messages!!.get(0)
            )
                .setPositiveButton(R.string.ok, DismissDialogListener)
                .show()
        } else {
            showEmptyState2()
        }
        val view = requireView().findViewById<Button>(R.id.deleteAccountButton)
        view.isEnabled = true
    }

    /**
     * Distance and CO2 values are formatted only while an activity is attached, but the heading is
     * always set.
     */
    override fun showScooterStats(distance: Float, co2Saved: Double) {
        activity?.let {
            requireView().findViewById<TextView>(R.id.accountProfileDistanceValueTextView).text =
                UnitsFormatter.instance.formatDistance(it.applicationContext, distance)

            requireView().findViewById<TextView>(R.id.accountProfileCo2ValueTextView).text =
                UnitsFormatter.instance.formatCo2(it.applicationContext, co2Saved.toFloat())
        }

        // The plural form uses co2Saved truncated to an Int, so 1.7 selects the quantity for 1 and
        // 0.5 selects the quantity for 0.
        requireView().findViewById<TextView>(R.id.accountProfileCo2Saved).text =
            resources.getQuantityText(R.plurals.account_co2_saved_title, co2Saved.toInt())
    }

    override fun onSessionCleared() {
        activity?.let {
            // A cleared session restarts at the splash screen.
            startActivity(SplashActivity.createIntent(it.applicationContext))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 700 on the battery service request (300) triggers a refresh. Any other
        // result is passed straight to the superclass.
        if (requestCode == 300 && resultCode == 700) {
            presenter.refreshBatteryService(true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
