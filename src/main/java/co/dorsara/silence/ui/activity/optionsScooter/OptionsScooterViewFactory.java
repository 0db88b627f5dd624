/*
 * Provider that returns the OptionsScooterView from an OptionsScooterViewModule on each get(),
 * checking that it is non-null.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

public final class OptionsScooterViewFactory implements javax.inject.Provider {

    private final OptionsScooterViewModule module;

    public OptionsScooterViewFactory(OptionsScooterViewModule module) {

        this.module = module;
    }

    public static OptionsScooterViewFactory create(OptionsScooterViewModule module) {
        return new OptionsScooterViewFactory(module);
    }

    public static OptionsScooterView provideView(OptionsScooterViewModule module) {
        OptionsScooterView view = module.provideView();
        // A null view from the module fails here with a NullPointerException carrying this
        // message.
        dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    /**
     * Implements the raw Provider type; the narrower OptionsScooterView return type is a covariant
     * override of get().
     */
    @Override
    public OptionsScooterView get() {
        return provideView(module);
    }
}
