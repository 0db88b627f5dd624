/*
 * Module that holds a non-null FotaUpgradeView given at construction and returns that same
 * instance on every provideView call.
 */
package co.dorsara.silence.ui.activity.fotaUpgrade;

import kotlin.jvm.internal.Intrinsics;

public final class FotaUpgradeViewModule {

    private final FotaUpgradeView view;

    public FotaUpgradeViewModule(FotaUpgradeView view) {
        Intrinsics.checkNotNullParameter(view, "view");

        this.view = view;
    }

    public final FotaUpgradeView provideView() {
        return this.view;
    }
}
