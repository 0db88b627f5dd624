/*
 * Builds the app's standard dialogs on top of AlertDialogUtils. Each non-blank variant sets a
 * title and message, then adds an OK positive button whose listener only dismisses the dialog.
 * Every variant returns an uncreated builder, so the caller still has to create or show it and may
 * add more buttons first. The two error variants use fixed string resources, while the OK and
 * message variants take the caller's text.
 */
package app.common;

import android.app.AlertDialog;
import android.content.Context;

import eco.silence.my.R;

public final class DialogFactory {

    public static final DialogFactory instance = new DialogFactory();

    public final AlertDialog.Builder createBlankDialog(Context context) {
        return AlertDialogUtils.instance.buildBlankDialog(context);
    }

    /**
     * Pass -1 for the title or message to leave it out, because buildResourceDialog skips negative
     * ids.
     */
    public final AlertDialog.Builder createOkDialog(Context context, int title, int message) {
        AlertDialog.Builder builder = AlertDialogUtils.instance
                .buildResourceDialog(context, title, message)
                .setPositiveButton(R.string.ok, OkDismissListener.instance);
        return builder;
    }

    public final AlertDialog.Builder createMessageDialog(Context context, String title, String description) {

        AlertDialog.Builder builder = AlertDialogUtils.instance
                .buildMessageDialog(context, title, description)
                .setPositiveButton(R.string.ok, MessageDismissListener.instance);
        return builder;
    }

    public final AlertDialog.Builder createGenericErrorDialog(Context context) {
        AlertDialog.Builder builder = AlertDialogUtils.instance
                .buildResourceDialog(context, R.string.generic_error_title, R.string.generic_error_description)
                .setPositiveButton(R.string.ok, GenericErrorDismissListener.instance);
        return builder;
    }

    public final AlertDialog.Builder createInternetErrorDialog(Context context) {
        AlertDialog.Builder builder = AlertDialogUtils.instance
                .buildResourceDialog(context, R.string.generic_internet_error_title, R.string.generic_internet_error_desc)
                .setPositiveButton(R.string.ok, InternetErrorDismissListener.instance);
        return builder;
    }

    private DialogFactory() {
    }
}
