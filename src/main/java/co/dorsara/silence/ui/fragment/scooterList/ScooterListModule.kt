/*
 * Dagger module that builds the owned and shared scooter list adapters. Both listener providers
 * cast the single view given to the constructor, so that view must implement both adapters'
 * action-listener interfaces, as ScooterListFragment does. Dagger passes each listener, along with
 * the component's ImageLoader and DateUtils, into the matching adapter provider.
 */
package co.dorsara.silence.ui.fragment.scooterList

import app.auth.ImageLoader
import app.scooters.ScooterListAdapter
import app.scooters.SharedScooterListAdapter
import app.common.date.DateUtils
import dagger.Module
import dagger.Provides

/**
 * Scooter list dependencies.
 */
@Module
class ScooterListModule(val view: ScooterListView) {

    /**
     * List adapter.
     */
    @Provides
    fun provideScootersAdapter(
        scootersAdapter: ScooterListAdapter.ScooterActionListener,
        imageManager: ImageLoader,
        dateUtils: DateUtils,
    ): ScooterListAdapter {
        return ScooterListAdapter(scootersAdapter, imageManager, dateUtils)
    }

    /**
     * View as listener.
     */
    @Provides
    fun provideScootersListener(): ScooterListAdapter.ScooterActionListener {
        // If the view does not implement this interface, the cast throws ClassCastException when
        // injection runs.
        return view as ScooterListAdapter.ScooterActionListener
    }

    /**
     * List adapter.
     */
    @Provides
    fun provideScootersSharedAdapter(
        scootersSharedAdapter: SharedScooterListAdapter.SharedScooterActionListener,
        imageManager: ImageLoader,
        dateUtils: DateUtils,
    ): SharedScooterListAdapter {
        return SharedScooterListAdapter(scootersSharedAdapter, imageManager, dateUtils)
    }

    /**
     * View as listener.
     */
    @Provides
    fun provideScootersSharedListener(): SharedScooterListAdapter.SharedScooterActionListener {
        // The same rule applies here: the view must also implement the shared listener interface.
        return view as SharedScooterListAdapter.SharedScooterActionListener
    }
}
