package co.dorsara.silence.ui.activity.webView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.signUp.SignUpActivity;
import co.dorsara.silence.ui.activity.splash.SplashActivity;
import eco.silence.my.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A legal link of the sign-up form opens its page under its title in the web view. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebViewActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void thePrivacyPolicyLinkOpensItsPageUnderItsTitle() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.registrationButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TextView legal = signUp.findViewById(R.id.userFormTosTextView);
        String title = signUp.getString(R.string.sign_up_pp);
        // A tap on the link's words ends, through the text's LinkMovementMethod, in the span's onClick;
        // Robolectric's stand-in text layout can't place a touch on a character, so the tap starts there.
        int word = legal.getText().toString().indexOf(title);
        ((Spanned) legal.getText()).getSpans(word, word, ClickableSpan.class)[0].onClick(legal);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(signUp).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://www.vendor.example/politica-de-privacidad/",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
