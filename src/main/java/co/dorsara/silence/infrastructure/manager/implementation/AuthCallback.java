/*
 * Bridges BiometricPrompt callbacks to an RxJava CompletableEmitter: a successful authentication
 * completes it, and an error fails it with a biometric exception.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.annotation.SuppressLint;

import androidx.biometric.BiometricPrompt;

import app.auth.BiometricException;
import app.auth.BiometricsCancelledException;
import app.auth.BiometricsNotSupportedException;

import io.reactivex.CompletableEmitter;

import timber.log.Timber;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    final CompletableEmitter emitter;

    /**
     * The emitter belongs to one authenticate subscription, so each prompt needs its own callback.
     */
    AuthCallback(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    @SuppressLint({"SwitchIntDef"})
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        Timber.e("Auth Error. Code: " + errorCode + ", " + errString);
        // Missing or unavailable biometric hardware is reported as unsupported, anything else as cancelled
        BiometricException biometricsCancelledException = (errorCode == 1 || errorCode == 11 || errorCode == 12) ? new BiometricsNotSupportedException("Code: " + errorCode + ", Message: " + ((Object) errString)) : new BiometricsCancelledException("Code: " + errorCode + ", Message: " + ((Object) errString));
        // Both outcomes end the Completable. A rejected attempt goes to the base
        // onAuthenticationFailed, which is not overridden here, so it leaves both the prompt and
        // the Completable open.
        this.emitter.onError(biometricsCancelledException);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Timber.d("Auth succeeded");
        this.emitter.onComplete();
    }
}
