/*
 * Checked base exception for biometric failures; both subclasses prefix their message with the
 * failure kind.
 */
package app.auth;

public class BiometricException extends Exception {
    public BiometricException(String message) {
        super(message);
    }
}
