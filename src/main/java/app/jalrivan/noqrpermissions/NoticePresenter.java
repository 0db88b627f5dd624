/*
 * Answers a request for the notice by telling the NoticeView it was built with to show it.
 */
package app.jalrivan.noqrpermissions;

public final class NoticePresenter {
   private final NoticeView view;

   public NoticePresenter(NoticeView view) {
      super();
      this.view = view;
   }

   public void onNoticeRequested() {
      this.view.showNotice();
   }
}
