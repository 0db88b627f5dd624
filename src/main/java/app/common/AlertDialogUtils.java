/*
 * Starts AlertDialog builders from string resource ids, from plain text, or empty. It returns them
 * unbuilt, so callers can add buttons before creating and showing the dialog.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog.Builder;
import android.content.Context;

public final class AlertDialogUtils {

    public static final AlertDialogUtils instance = new AlertDialogUtils();

    // A negative resource id leaves the title or message unset
    @SuppressLint("ResourceType")
    public final Builder buildResourceDialog(Context context, int title, int message) {
        Builder builder = new Builder(context);
        // 0 passes this check and is handed to the builder like any other id.
        if (title > -1) {
            builder.setTitle(title);
        }

        if (message > -1) {
            builder.setMessage(message);
        }

        return builder;
    }

    public final Builder buildMessageDialog(Context context, CharSequence title, CharSequence description) {
        // Title and message are set exactly as given, null included, with nothing skipped.
        Builder builder = (new Builder(context)).setTitle(title).setMessage(description);
        return builder;
    }

    public final Builder buildBlankDialog(Context context) {
        return new Builder(context);
    }

    private AlertDialogUtils() {
    }
}
