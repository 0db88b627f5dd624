/*
 * Wraps ScooterListModule.provideScootersListener as a Provider, producing the
 * ScooterActionListener type that ScooterListAdapterFactory takes through its repositoryProvider.
 */
package co.dorsara.silence.ui.fragment.scooterList;

import app.scooters.ScooterListAdapter.ScooterActionListener;

/**
 * Supplies the module's ScooterActionListener, asking the module again on each get().
 */
public final class ScooterListRepositoryFactory implements javax.inject.Provider {
  private final ScooterListModule module;

  public ScooterListRepositoryFactory(ScooterListModule module) {
    this.module = module;
  }

  public static ScooterListRepositoryFactory create(ScooterListModule module) {
    return new ScooterListRepositoryFactory(module);
  }

  public static ScooterActionListener proxyProvideScootersListener(ScooterListModule instance) {
    ScooterActionListener listener = instance.provideScootersListener();
    // Turns a null from the module into a NullPointerException with this message, so get() never
    // returns null.
    dagger.internal.Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
    return listener;
  }

  @Override public ScooterActionListener get() {
    return proxyProvideScootersListener(module);
  }
}
