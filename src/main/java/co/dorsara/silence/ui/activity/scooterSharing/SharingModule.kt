/*
 * Dagger module for the sharing screen. It exposes the one ScooterSharingActivity as both
 * ScooterSharingView and SharingAdapter.SharingListener, then builds SharingAdapter. createAdapter
 * asks for SharingListener twice, and both parameters resolve through getListener to the same
 * activity.
 */
package co.dorsara.silence.ui.activity.scooterSharing

import app.auth.ImageLoader
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter
import app.common.date.DateUtils
import dagger.Module
import dagger.Provides

@Module
class SharingModule(private val activity: ScooterSharingActivity) {

    @Provides
    fun createAdapter(
            shareAdapter: SharingAdapter.SharingListener,
            imageManager: ImageLoader,
            dateUtils: DateUtils,
            listener: SharingAdapter.SharingListener
    ): SharingAdapter {

        return SharingAdapter(shareAdapter, imageManager, dateUtils, listener)
    }

    @Provides
    fun getListener(): SharingAdapter.SharingListener {
        return activity
    }

    @Provides
    fun getActivity(): ScooterSharingView{
        return activity
    }
}
