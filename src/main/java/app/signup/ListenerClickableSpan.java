/*
 * Text span that passes each click on its text to the listener given at construction.
 */
package app.signup;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ListenerClickableSpan extends ClickableSpan {
    ListenerClickableSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    final View.OnClickListener listener;

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
