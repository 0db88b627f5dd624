package co.dorsara.silence.ui.activity.fotaUpgrade;

import l.z.c.h_2;

/**
 * Keeps the view given at construction and hands back that same instance on every call.
 */
public final class FotaUpgradeViewModule {

    private final FotaUpgradeView view;

    public FotaUpgradeViewModule(FotaUpgradeView view) {
        h_2.e(view, "view");

        this.view = view;
    }

    public final FotaUpgradeView provideView() {
        return this.view;
    }
}
