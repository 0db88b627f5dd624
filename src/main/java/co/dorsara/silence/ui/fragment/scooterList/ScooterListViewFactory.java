/*
 * Provider returning ScooterListModule.getView() on each get(); the static proxy rejects a null
 * view with NullPointerException and a fixed message, so get() never hands back null.
 */
package co.dorsara.silence.ui.fragment.scooterList;

public final class ScooterListViewFactory implements javax.inject.Provider {
  private final ScooterListModule module;

  public ScooterListViewFactory(ScooterListModule module) {
    this.module = module;
  }

  public static ScooterListViewFactory create(ScooterListModule module) {
    return new ScooterListViewFactory(module);
  }

  public static ScooterListView proxyGetView(ScooterListModule instance) {
    ScooterListView view = instance.getView();
    dagger.internal.Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }

  @Override public ScooterListView get() {
    return proxyGetView(module);
  }
}
