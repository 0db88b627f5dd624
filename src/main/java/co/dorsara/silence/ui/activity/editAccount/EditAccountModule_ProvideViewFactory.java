/*
 * Exposes EditAccountModule.getView as a javax.inject.Provider. Both get and the static
 * provideView ask the module each time, so every call returns the same activity it holds, and a
 * null result throws a NullPointerException.
 */
package co.dorsara.silence.ui.activity.editAccount;

public final class EditAccountModule_ProvideViewFactory implements javax.inject.Provider<EditAccountView> {
   private final EditAccountModule module;

   public EditAccountModule_ProvideViewFactory(EditAccountModule module) {
      this.module = module;
   }

   public static EditAccountModule_ProvideViewFactory create(EditAccountModule module) {
      return new EditAccountModule_ProvideViewFactory(module);
   }

   public static EditAccountView provideView(EditAccountModule module) {
      return (EditAccountView) dagger.internal.Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public EditAccountView get() {
      return provideView(this.module);
   }
}
