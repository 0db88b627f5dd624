/*
 * Static setters that write a date formatter, a NotificationApi and a presenter straight into
 * fields of a FotaUpgradeActivity, so code outside the class can fill them.
 */
package co.dorsara.silence.ui.activity.fotaUpgrade;

import app.remote.api.NotificationApi;
import app.common.date.DateUtils;
public final class FotaUpgradeFieldSetter {
    public static void setDateUtils(FotaUpgradeActivity instance, DateUtils dateUtils) {
        instance.dateUtils = dateUtils;
    }

    /**
     * The NotificationApi argument is stored in the activity's fotaRepository field.
     */
    public static void setUpgradeRepository(FotaUpgradeActivity instance, NotificationApi fotaRepository) {
        instance.fotaRepository = fotaRepository;
    }

    public static void setPresenter(FotaUpgradeActivity instance, FotaUpgradePresenter presenter) {
        instance.presenter = presenter;
    }
}
