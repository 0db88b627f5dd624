/*
 * Screen operations the firmware-upgrade presenter drives: showing and dismissing alerts, loading,
 * closing, and showing or presetting date and time values.
 */
package co.dorsara.silence.ui.activity.fotaUpgrade;

public interface FotaUpgradeView {

    void showAlert();

    void dismissAlert();

    void close();

    void showLoading();

    void showDate(String date);

    void showTime(String time);

    /**
     * All four arguments are resource ids taken from an alert type.
     */
    void showAlertDetails(int titleRes, int descriptionRes, int animationRes, int iconRes);

    void setDatePicker(int day, int month, int year);

    void setTimePicker(int hour, int minute);

}
