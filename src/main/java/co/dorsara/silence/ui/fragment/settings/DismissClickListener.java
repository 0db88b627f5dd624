/*
 * Shared dialog button listener that dismisses the dialog it is given and does nothing when that
 * dialog is null; the fingerprint alert uses it for Cancel.
 */
package co.dorsara.silence.ui.fragment.settings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissClickListener implements OnClickListener {
   public static final DismissClickListener INSTANCE = new DismissClickListener();

   public final void onClick(DialogInterface dialog, int which) {
      if (dialog != null) {
         dialog.dismiss();
      }

   }
}
