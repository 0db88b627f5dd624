/*
 * Provider of the SharedScooterActionListener from
 * ScooterListModule.provideScootersSharedListener, asked again on each get(); this is the same
 * type ScooterListInteractorFactory takes as its config input.
 */
package co.dorsara.silence.ui.fragment.scooterList;

import app.scooters.SharedScooterListAdapter.SharedScooterActionListener;

public final class ScooterListConfigFactory implements javax.inject.Provider {
  private final ScooterListModule module;

  public ScooterListConfigFactory(ScooterListModule module) {
    this.module = module;
  }

  public static ScooterListConfigFactory create(ScooterListModule module) {
    return new ScooterListConfigFactory(module);
  }

  public static SharedScooterActionListener proxyProvideScootersSharedListener(
      ScooterListModule instance) {
    SharedScooterActionListener listener = instance.provideScootersSharedListener();
    // A null listener throws NullPointerException here instead of being returned.
    dagger.internal.Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
    return listener;
  }

  @Override public SharedScooterActionListener get() {
    return proxyProvideScootersSharedListener(module);
  }
}
