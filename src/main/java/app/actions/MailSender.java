package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import eco.silence.my.R;

public final class MailSender {
    /**
     * Builds "mailto:<to>?subject=<subject>&body=" with an empty body; to and subject are appended
     * percent-encoded.
     */
    public final void sendEmail(Activity activity, String to, String subject) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("mailto:");
        stringBuffer.append(Uri.encode(to, "@"));
        stringBuffer.append("?subject=");
        stringBuffer.append(Uri.encode(subject));
        stringBuffer.append("&body=");
        String mailto = stringBuffer.toString();
        // Spaces are encoded as %20 so the mailto URI stays valid
        String encodedMailto = kotlin.text.StringsKt.replace(mailto, " ", "%20", false);
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse(encodedMailto));
        // The chooser is titled with the app name.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
