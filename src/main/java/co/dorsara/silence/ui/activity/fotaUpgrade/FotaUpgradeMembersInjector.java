/*
 * Contract for filling the injectable fields of a FotaUpgradeActivity that already exists.
 */
package co.dorsara.silence.ui.activity.fotaUpgrade;

public interface FotaUpgradeMembersInjector {
    void injectMembers(FotaUpgradeActivity instance);
}
