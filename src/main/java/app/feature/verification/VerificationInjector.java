/*
 * Contract for filling the injected dependencies of an EmailVerificationFragment.
 */
package app.feature.verification;

public interface VerificationInjector {
   void inject(EmailVerificationFragment fragment);
}
