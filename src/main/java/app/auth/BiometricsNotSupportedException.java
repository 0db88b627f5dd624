/*
 * Biometric failure whose message is the given text prefixed with "Biometrics not supported: ".
 */
package app.auth;

public final class BiometricsNotSupportedException extends BiometricException {
    public BiometricsNotSupportedException(String message) {
        super("Biometrics not supported: " + message);
    }
}
