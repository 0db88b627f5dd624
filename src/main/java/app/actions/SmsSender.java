package app.actions;

import android.content.Context;
import android.telephony.SmsManager;
import android.widget.Toast;

public final class SmsSender {
    public final void sendSms(Context context, String phoneNo, String msg) {
        // Any failure is shown in a long toast and printed instead of being thrown to the caller.
        try {
            // No sent or delivery intents are passed, so the success toast only means the send was
            // requested.
            SmsManager.getDefault().sendTextMessage(phoneNo, null, msg, null, null);
            Toast.makeText(context, "Message Sent", 1).show();
        } catch (Exception e) {
            Toast.makeText(context, String.valueOf(e.getMessage()), 1).show();
            e.printStackTrace();
        }
    }
}
