/*
 * Wraps a ScooterTestResultModule as a javax.inject.Provider whose get() delegates to the static
 * provideView, so callers with or without a factory instance share one path.
 */
package co.dorsara.silence.ui.factory.scooterTestResult;

public final class ScooterTestResultModule_ProvideViewFactory implements javax.inject.Provider {
    private final ScooterTestResultModule module;

    public ScooterTestResultModule_ProvideViewFactory(ScooterTestResultModule module) {
        this.module = module;
    }

    public static ScooterTestResultModule_ProvideViewFactory create(ScooterTestResultModule module) {
        return new ScooterTestResultModule_ProvideViewFactory(module);
    }

    public static ScooterTestResultView provideView(ScooterTestResultModule instance) {
        ScooterTestResultView result = instance.provideView();
        // A null view throws a NullPointerException with this message here, before it can reach
        // the presenter.
        dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public ScooterTestResultView get() {
        return provideView(this.module);
    }
}
