/*
 * Provider wiring from ScooterModule: create and the constructor fix the module and listener
 * provider, and the static proxy lets callers pass a listener directly instead of going through a
 * provider.
 */
package co.dorsara.silence.ui.fragment.scooter;

import app.ui.scooter.list.adapter.ScooterListAdapter;
import app.scooter.list.callback.ScooterActionListener;

/**
 * get() yields a ScooterListAdapter made by the module's providePresenter. It takes a
 * ScooterActionListener fetched from the provider on each call.
 */
public final class ScooterPresenterFactory implements javax.inject.Provider {
  private final ScooterModule module;

  /**
   * This provider is queried once per get(), so its own scope decides whether adapters share a
   * listener.
   */
  private final javax.inject.Provider<ScooterActionListener> dataSourceProvider;

  public ScooterPresenterFactory(ScooterModule module,
      javax.inject.Provider<ScooterActionListener> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static ScooterPresenterFactory create(ScooterModule module,
      javax.inject.Provider<ScooterActionListener> dataSourceProvider) {
    return new ScooterPresenterFactory(module, dataSourceProvider);
  }

  public static ScooterListAdapter proxyProvidePresenter(ScooterModule instance,
      ScooterActionListener dataSource) {
    ScooterListAdapter adapter = instance.providePresenter(dataSource);
    // Rejects a null adapter with NullPointerException, so get() never yields null.
    dagger.internal.Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override public ScooterListAdapter get() {
    return proxyProvidePresenter(module, dataSourceProvider.get());
  }
}
