/*
 * Assigns dependencies straight into an EmailVerificationFragment's fields: the presenter, and a
 * DateUtils instance stored in its navigator field.
 */
package app.feature.verification;

import app.common.date.DateUtils;
public final class VerificationMembersInjector {
   public static void injectListener(EmailVerificationFragment instance, DateUtils navigator) {
      instance.navigator = navigator;
   }

   public static void injectPresenter(EmailVerificationFragment instance, VerificationPresenter presenter) {
      instance.presenter = presenter;
   }
}
