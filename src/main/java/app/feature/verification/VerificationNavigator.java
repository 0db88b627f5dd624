/*
 * Contract for something that moves the flow on to the next step.
 */
package app.feature.verification;

public interface VerificationNavigator {
   void navigateNext();
}
