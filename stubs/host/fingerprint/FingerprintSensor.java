package fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Stand-in for the phone's fingerprint sensor (a device, not rebuilt) under Robolectric. fit()
 * gives the phone a sensor with one enrolled finger, as the host set-up does for every run of the
 * app. The system's biometric prompt that the app opens (held by Robolectric's BiometricPrompt
 * shadow) stays open until a run answers it as a finger would: a match, no match (the prompt stays
 * open), or the user cancelling it. Nothing passes the prompt without that answer. As on a phone,
 * the sensor answers only an app that holds USE_BIOMETRIC or USE_FINGERPRINT (Service).
 */
public final class FingerprintSensor {

    private FingerprintSensor() {
    }

    public static void fit(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /** True while a prompt waits for a finger. */
    public static boolean prompting() {
        return ShadowBiometricPrompt.getCurrentPrompt() != null;
    }

    /** A finger on the sensor: the enrolled one passes the prompt, another is refused and the prompt stays. */
    public static void touch(boolean enrolledFinger) {
        if (enrolledFinger) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        } else {
            ShadowBiometricPrompt.failCurrentSessionOnce();
        }
    }

    /** The user closes the prompt without a finger. */
    public static void cancel() {
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled by the user");
    }

    /** The phone's fingerprint service, which refuses an app that holds neither permission. */
    @Implements(FingerprintManager.class)
    public static class Service extends ShadowFingerprintManager {

        @Implementation
        @Override
        protected boolean isHardwareDetected() {
            checkPermission();
            return super.isHardwareDetected();
        }

        @Implementation
        @Override
        protected boolean hasEnrolledFingerprints() {
            checkPermission();
            return super.hasEnrolledFingerprints();
        }

        private static void checkPermission() {
            Context app = RuntimeEnvironment.getApplication();
            if (app.checkSelfPermission(Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED
                    && app.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Must have android.permission.USE_BIOMETRIC permission");
            }
        }
    }
}
