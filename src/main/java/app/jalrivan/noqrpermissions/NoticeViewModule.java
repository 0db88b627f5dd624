/*
 * Holds the NoticeView given at construction and returns it unchanged from getView.
 */
package app.jalrivan.noqrpermissions;

public final class NoticeViewModule {
   private final NoticeView view;

   public NoticeViewModule(NoticeView view) {
      super();
      this.view = view;
   }

   public final NoticeView getView() {
      return this.view;
   }
}
