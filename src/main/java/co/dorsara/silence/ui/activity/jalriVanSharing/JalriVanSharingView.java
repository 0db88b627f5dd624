/*
 * Callbacks for the sharing screen: loading, outcome messages, connection and e-mail errors, and
 * showing or picking the end date.
 */
package co.dorsara.silence.ui.activity.jalriVanSharing;

public interface JalriVanSharingView {
    void showLoading();
    void hideLoading();

    void showError();

    void showNoConnection();

    void showEmailNotFound();

    void showSuccess();

    void displayEndDate(String formattedDate);

    void setDateTime(int year, int month, int day, int hour, int minute);
}
