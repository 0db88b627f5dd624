/*
 * Screen operations EditAccountPresenter drives: loading and error states, single field displays,
 * photo dialog, gallery and preview, the birthday picker and save outcomes. The picker gets its
 * month from getMonthValue, so 1 to 12.
 */
package co.dorsara.silence.ui.activity.editAccount;

import android.net.Uri;

import co.dorsara.silence.domain.model.User;

public interface EditAccountView {
    void showLoading2();

    void hideLoading2();

    void showPhotoDialog();

    void showNoInternetError2();

    void showGenericError();

    void showEmailError();

    void showUser(User user, String birthDate);

    void showBirthday(String birthday);

    void showCountry(String country);

    void showGenre(String gender);

    void openGallery();

    void showImageSaving();

    void showSuccess();

    void onSaved();

    void showPhoto(Uri uri);

    void showPermissionDenied();

    void showBirthdayPicker(int year, int month, int day);
}
