/*
 * Callbacks the presenter uses to drive the linking screen: error messages, the loading indicator,
 * scanner and button state, and link results.
 */
package co.dorsara.silence.ui.activity.jalriVan;

public interface JalriVanView {
    void showNoInternetError();

    void showEmptyCodeError();

    void setButtonsEnabled(boolean enabled);

    void onScooterLinked();

    void showScooterCode(String code);

    void setScanningEnabled(boolean enabled);

    void showInvalidQrError();

    void showGenericError();

    void showPermissionError();

    void openScanner();

    /**
     * Both arguments are string resource ids, for example R.string.error_title with
     * R.string.invalid_code.
     */
    void showError(int title, int text);

    void showLoading2();

    void hideLoading2();

    void showLinkSuccess();
}
