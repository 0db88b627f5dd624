/*
 * Holds the SupportView given at construction and returns it unchanged from getView.
 */
package app.feature.support;

public final class SupportViewModule {
   private final SupportView view;

   public SupportViewModule(SupportView view) {
      super();
      this.view = view;
   }

   public final SupportView getView() {
      return this.view;
   }
}
