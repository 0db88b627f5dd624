/*
 * Closes the plain message dialog on its OK click, ignoring the button index and skipping a null
 * dialog.
 */
package app.common;

import android.content.DialogInterface;

final class MessageDismissListener implements DialogInterface.OnClickListener {

    public static final MessageDismissListener instance = new MessageDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    MessageDismissListener() {
    }
}
