/*
 * Dismisses the internet error dialog on its OK click; the button index is ignored and a null
 * dialog is skipped.
 */
package app.common;

import android.content.DialogInterface;

final class InternetErrorDismissListener implements DialogInterface.OnClickListener {

    public static final InternetErrorDismissListener instance = new InternetErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    InternetErrorDismissListener() {
    }
}
