/*
 * Provider whose get() asks ScooterModule.provideListener for a ScooterActionListener each time;
 * the static proxy lets code without a factory instance make the same call.
 */
package co.dorsara.silence.ui.fragment.scooter;

import app.scooter.list.callback.ScooterActionListener;

public final class ScooterDataSourceFactory implements javax.inject.Provider {
  private final ScooterModule module;

  public ScooterDataSourceFactory(ScooterModule module) {
    this.module = module;
  }

  public static ScooterDataSourceFactory create(ScooterModule module) {
    return new ScooterDataSourceFactory(module);
  }

  public static ScooterActionListener proxyProvideListener(ScooterModule instance) {
    ScooterActionListener listener = instance.provideListener();
    // Null from the module becomes a NullPointerException carrying this message.
    dagger.internal.Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
    return listener;
  }

  @Override public ScooterActionListener get() {
    return proxyProvideListener(module);
  }
}
