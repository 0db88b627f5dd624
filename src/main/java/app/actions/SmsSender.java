/*
 * Sends a text SMS and reports the outcome in a long toast.
 */
package app.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.Toast;

public final class SmsSender {
    public final void sendSms(Context context, String phoneNo, String msg) {
        // Its toasts need the main thread's looper: a call from another thread is carried out there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendSms(context, phoneNo, msg));
            return;
        }
        try {
            // No service centre and no sent or delivery intents are passed, so "Message Sent" only
            // means the request was accepted without an exception.
            SmsManager.getDefault().sendTextMessage(phoneNo, null, msg, null, null);
            Toast.makeText(context, "Message Sent", 1).show();
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null".
            Toast.makeText(context, String.valueOf(e.getMessage()), 1).show();
            e.printStackTrace();
        }
    }
}
