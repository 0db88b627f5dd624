package co.dorsara.silence.application;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import directions.DirectionsServer;

import fingerprint.FingerprintSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ScooterServer;

/**
 * Starts the app the way its host does (README, "Starting the app"); not part of the test run.
 * Robolectric creates SilenceApp from the manifest; the server stand-in listens on 8089 and the
 * Directions stand-in on 8090 (the ports of values/config.xml). The launcher activity of the
 * manifest is started, its views and texts are printed and its screenshot is written to
 * target/start-screen.png. With -Dstart.email and -Dstart.password the run first signs up that
 * account (sign-in service and server stand-in, as the sign-up screen does), so the splash routes
 * to the next screen, which is printed too and written to target/next-screen.png. The device has
 * an id and a fingerprint sensor, as a phone has (AppHost).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ScooterServer server = new ScooterServer().start(8089);
        DirectionsServer directions = new DirectionsServer().start(8090);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.giveDeviceId(app);
            AppHost.grantAtInstall(Manifest.permission.USE_BIOMETRIC, Manifest.permission.USE_FINGERPRINT);
            FingerprintSensor.fit(app);
            System.out.println("Application: " + app.getClass().getName());
            String email = System.getProperty("start.email");
            if (email != null && !email.isEmpty()) {
                AppHost.signUp(app, server, email, System.getProperty("start.password", "secret1"));
                System.out.println("Signed in as " + email + " (account on the server stand-in at " + server.baseUrl() + ")");
            } else {
                System.out.println("Not signed in");
            }

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity first = show(launch, "start-screen.png");

            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                // The splash sends a signed-in user on after one second, from its timer thread.
                Intent next = null;
                for (int i = 0; i < 30 && next == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(first).getNextStartedActivity();
                }
                if (next != null) {
                    show(next, "next-screen.png");
                } else {
                    System.out.println("The first screen started no other screen.");
                }
            }
        } finally {
            directions.stop();
            server.stop();
        }
    }

    private static Activity show(Intent intent, String png) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println();
        System.out.println("Screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        File file = new File("target", png);
        screenshot(decor, file);
        System.out.println("Screenshot: " + file.getPath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        return activity;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(String.format(" (%d,%d %dx%d)", view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()));
        if (view.getAlpha() != 1f) {
            line.append(" alpha ").append(view.getAlpha());
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            line.append(" [animating]");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"')
                    .append(String.format(" colour #%08X", text.getCurrentTextColor()));
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(View decor, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // Animations (the splash fades its buttons in) advance only as frames are drawn: draw
        // frames 50 ms apart for two seconds, as the screen would, and keep the last one.
        for (int frame = 0; frame < 40; frame++) {
            bitmap.eraseColor(0);
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A view left holding an ended animation that another view shares (the splash fades both
        // of its views with one animation) stays undrawn on a software canvas; the framework
        // clears a finished animation, so do that here before the last frame.
        clearEndedAnimations(decor);
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void clearEndedAnimations(View view) {
        if (view.getAnimation() != null && view.getAnimation().hasEnded() && !view.getAnimation().getFillAfter()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearEndedAnimations(group.getChildAt(i));
            }
        }
    }
}
