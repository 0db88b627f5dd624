/*
 * Provider that hands out the FotaUpgradeView held by a FotaUpgradeViewModule. Both get() and the
 * static provideView read the module on each call and reject a null view.
 */
package co.dorsara.silence.ui.activity.fotaUpgrade;

public final class FotaUpgradeViewFactory implements javax.inject.Provider<FotaUpgradeView> {

    private final FotaUpgradeViewModule module;

    public FotaUpgradeViewFactory(FotaUpgradeViewModule module) {

        this.module = module;
    }

    public static FotaUpgradeViewFactory create(FotaUpgradeViewModule module) {
        return new FotaUpgradeViewFactory(module);
    }

    public static FotaUpgradeView provideView(FotaUpgradeViewModule module) {
        FotaUpgradeView view = module.provideView();
        // Throws a NullPointerException carrying this message if the module returned null.
        dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public FotaUpgradeView get() {
        return provideView(module);
    }
}
