/*
 * Reacts to a broadcast by injecting its location provider and then starting a scooter data
 * refresh, but only when BaseActivity reports it is not in the foreground and location is enabled;
 * a null context makes it do nothing.
 */
package co.dorsara.silence.ui.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.infrastructure.maps.LocationProvider
import javax.inject.Inject
import timber.log.Timber

class LocationReceiver : BroadcastReceiver() {
    @Inject
    lateinit var locationManager: LocationProvider

    private fun injectDependencies(context: Context) =
        (context.applicationContext as SilenceApp).appComponent.injectLocationReceiver(this)

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.tag("LocationReceiver").d("onReceive")
        context?.let {
            // Injection runs on every broadcast because the system creates the receiver and
            // locationManager is only set here.
            injectDependencies(it)
            if (!BaseActivity.isInForeground()) {
                if (locationManager.isLocationEnabled())
                    RefreshScootersService.start(it)
            }
        }
    }
}
