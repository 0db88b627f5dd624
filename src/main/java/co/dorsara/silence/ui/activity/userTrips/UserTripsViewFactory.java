/*
 * Supplies a UserTripsView from a UserTripsViewModule in Dagger's factory shape. Both get and the
 * static provideView ask the module for the view, and a null view stops with a
 * NullPointerException.
 */
package co.dorsara.silence.ui.activity.userTrips;

public final class UserTripsViewFactory implements javax.inject.Provider {
    private final UserTripsViewModule module;

    public UserTripsViewFactory(UserTripsViewModule module) {
        this.module = module;
    }

    @Override
    public UserTripsView get() {
        return provideView(module);
    }

    public static UserTripsViewFactory create(UserTripsViewModule module) {
        return new UserTripsViewFactory(module);
    }

    public static UserTripsView provideView(UserTripsViewModule instance) {
        UserTripsView view = instance.provideView();
        // The check makes a null view fail when it is injected, not later when the presenter uses
        // it.
        dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
