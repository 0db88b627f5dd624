/*
 * Presenter for the firmware-upgrade screen that turns user and alert events into calls on a
 * FotaUpgradeView, keeping no state beyond the view and a DateUtils formatter. Most methods
 * forward straight to the view. The alert path builds a Bluetooth-not-connected alert and pushes
 * its resources before showing it. Date and time changes are formatted here before they are
 * displayed.
 */
package co.dorsara.silence.ui.activity.fotaUpgrade;

import app.common.date.DateUtils;
import co.dorsara.silence.domain.model.ScooterAlert;
import co.dorsara.silence.domain.model.ScooterAlertType;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.threeten.bp.LocalDate;

public final class FotaUpgradePresenter {

    private final FotaUpgradeView view;

    private final DateUtils dateUtils;

    public FotaUpgradePresenter(FotaUpgradeView view, DateUtils dateUtils) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dateUtils, "dateUtils");

        this.view = view;
        this.dateUtils = dateUtils;
    }

    public void showBluetoothNotConnected() {
        // The alert's text argument is empty; only its type supplies the title, description,
        // animation and icon resources passed on.
        ScooterAlert alert = new ScooterAlert("", ScooterAlertType.BT_NOT_CONNECTED);
        // Details are set before showAlert, so the alert opens with its content already in place.
        view.showAlertDetails(alert.getType().getDetailTitleRes(), alert.getType().getDetailDescriptionRes(), alert.getType().getAnimationRes(), alert.getType().getIconRes());
        alert.getType();
        view.showAlert();
    }

    public void showLoading() {
        view.showLoading();
    }

    public void onDateSelected(int day, int month, int year) {
        view.setDatePicker(day, month, year);
    }

    public void onTimeSelected(int hour, int minute) {
        view.setTimePicker(hour, minute);
    }

    public void onDateChanged(int year, int month, int day) {
        // The month is 1-based, as LocalDate.of expects: (year, 3, 5) is the fifth of March. A
        // month of 13 or a day past the month's end makes LocalDate.of throw a DateTimeException.
        LocalDate date = LocalDate.of(year, month, day);
        view.showDate(dateUtils.formatDate(date));
    }

    public void onDismissAlert() {
        view.dismissAlert();
    }

    public void onClose() {
        view.close();
    }

    public void onTimeFormatted(int hour, int minute) {
        StringCompanionObject m = StringCompanionObject.INSTANCE;
        // Pads both fields to two digits, so hour 9 and minute 5 become "09:05". Values are not
        // range-checked.
        view.showTime(String.format("%02d:%02d", Arrays.copyOf(new Object[]{hour, minute}, 2)));
    }
}
