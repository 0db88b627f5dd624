/*
 * Biometric failure whose message is the given text prefixed with "Biometrics cancelled: ".
 */
package app.auth;

public final class BiometricsCancelledException extends BiometricException {
    public BiometricsCancelledException(String message) {
        super("Biometrics cancelled: " + message);

    }
}
