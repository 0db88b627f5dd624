/*
 * Closes resource-based OK dialogs on click; the button index is unused and a null dialog is
 * ignored.
 */
package app.common;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {

    public static final OkDismissListener instance = new OkDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    OkDismissListener() {
    }
}
