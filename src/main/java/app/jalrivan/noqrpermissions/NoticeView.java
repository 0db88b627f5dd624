/*
 * Contract for a screen that can display the notice.
 */
package app.jalrivan.noqrpermissions;

public interface NoticeView {
   void showNotice();
}
