/*
 * Checks for fingerprint hardware and enrollment, sends the user to system settings to enroll, and
 * runs an androidx BiometricPrompt as a Completable. authenticate builds a new prompt for each
 * subscription, hands its results to AuthCallback, and delivers callbacks on the main thread
 * through MainThreadExecutor. isHardwareAvailable requires API 23, so both availability checks
 * report false below it.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentActivity;

import app.auth.BiometricAuthenticator;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.concurrent.Executor;

public final class FingerprintAuthenticator implements BiometricAuthenticator {

    private final Context context;
    private final MainThreadExecutor executor;

    public FingerprintAuthenticator(Context context) {
        this.context = context;
        executor = new MainThreadExecutor();
    }

    private boolean hasEnrolledFingerprints() {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(this.context);
        return fingerprintManager.hasEnrolledFingerprints();
    }

    private boolean isHardwareDetected() {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(this.context);
        return fingerprintManager.isHardwareDetected();
    }

    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True only when both isHardwareAvailable and hasEnrolledFingerprints hold: a finger is enrolled.
     */
    @Override
    public boolean hasEnrolledBiometrics() {
        return isHardwareAvailable() && hasEnrolledFingerprints();
    }

    @Override
    public boolean isHardwareAvailable() {
        // Checks the API level first, so FingerprintManagerCompat is not queried below API 23.
        return isMarshmallowOrLater() && isHardwareDetected();
    }

    @Override
    public void showPrompt(FragmentActivity activity, int requestCode) {
        // From API 28 this opens the fingerprint enrollment screen, and on older versions the
        // general security settings. The outcome returns to the activity's onActivityResult with
        // requestCode.
        activity.startActivityForResult(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new Intent("android.settings.FINGERPRINT_ENROLL") : new Intent("android.settings.SECURITY_SETTINGS"), requestCode);
    }

    public final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Posts to the main looper's queue, so the runnable runs later on the UI thread even
            // when execute is called from that thread.
            this.handler.post(runnable);
        }
    }

    @Override
    public Completable authenticate(final FragmentActivity activity, final String title, final String subtitle, final String description, final String negativeButton) {
        // Lazy: nothing is shown until subscription, and each subscribe shows a fresh prompt tied
        // to its own emitter.
        Completable completable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter emitter) {
                BiometricPrompt prompt = new BiometricPrompt(activity, executor, new AuthCallback(emitter));
                BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
                builder.setTitle(title);
                // The negative button text is set unconditionally, while the subtitle and
                // description are added only when they are non-null.
                builder.setNegativeButtonText(negativeButton);
                if (subtitle != null) {
                    builder.setSubtitle(subtitle);
                }
                if (description != null) {
                    builder.setDescription(description);
                }
                prompt.authenticate(builder.build());
            }
        });
        return completable;
    }

}
