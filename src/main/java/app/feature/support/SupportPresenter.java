/*
 * Lets the support screen open its form through SupportView and send a support email through
 * MailSender; no state is kept between calls.
 */
package app.feature.support;

import android.app.Activity;

import app.actions.MailSender;

public final class SupportPresenter {
   private final MailSender emailManager;
   private final SupportView view;

   public SupportPresenter(SupportView view, MailSender emailManager) {
      super();
      this.view = view;
      this.emailManager = emailManager;
   }

   public void openSupportForm() {
      this.view.showSupportForm();
   }

   public void sendSupportEmail(Activity activity, String subject) {
      // The recipient is fixed here; only the activity and subject vary per call.
      this.emailManager.sendEmail(activity, "support@app.example", subject);
   }
}
