/*
 * Dismisses the generic error dialog when its OK button is clicked, ignoring which button fired
 * and doing nothing for a null dialog.
 */
package app.common;

import android.content.DialogInterface;

final class GenericErrorDismissListener implements DialogInterface.OnClickListener {

    public static final GenericErrorDismissListener instance = new GenericErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    GenericErrorDismissListener() {
    }
}
