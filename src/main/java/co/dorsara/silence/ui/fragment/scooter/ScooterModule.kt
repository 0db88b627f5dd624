/*
 * Dagger module that builds the scooter list adapter from the ScooterView it is given. That view
 * also serves as the adapter's action listener, and the adapter gets the hosting activity's screen
 * dimensions.
 */
package co.dorsara.silence.ui.fragment.scooter

import app.ui.scooter.list.adapter.ScooterListAdapter as ScooterAdapter
import app.scooter.list.callback.ScooterActionListener as ScooterListener
import app.ui.util.getScreenDimensions
import dagger.Module
import dagger.Provides

@Module
class ScooterModule(val view: ScooterView) {

    /**
     * List adapter.
     */
    @Provides
    fun providePresenter(listener: ScooterListener): ScooterAdapter {
        // The view must be a ScooterFragment already attached to an activity, because
        // requireActivity throws when it is not.
        val point = (view as ScooterFragment).requireActivity().getScreenDimensions()
        return ScooterAdapter(listener, point)
    }

    /**
     * View as listener.
     */
    @Provides
    fun provideListener(): ScooterListener {
        return view as ScooterListener
    }
}
