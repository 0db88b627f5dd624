/*
 * Supplies a TripDetailView from a TripDetailViewModule in Dagger's factory shape. Both get and
 * the static provideView ask the module for the view, and a null view stops with a
 * NullPointerException.
 */
package co.dorsara.silence.ui.activity.tripDetail;

public final class TripDetailViewFactory implements javax.inject.Provider {
    private final TripDetailViewModule module;

    public TripDetailViewFactory(TripDetailViewModule module) {
        this.module = module;
    }

    @Override
    public TripDetailView get() {
        return provideView(module);
    }

    public static TripDetailViewFactory create(TripDetailViewModule module) {
        return new TripDetailViewFactory(module);
    }

    public static TripDetailView provideView(TripDetailViewModule instance) {
        TripDetailView view = instance.provideView();
        // The check makes a null view fail when it is injected, not later when the presenter uses
        // it.
        dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
