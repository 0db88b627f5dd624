package co.dorsara.silence.application;

import android.content.Context;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideContext()} method of
 * the {@link AppModule} instance used to create the factory.
 */
public final class ContextFactory implements javax.inject.Provider<Context> {
  private final AppModule component;

  /**
   * The module is the only dependency, so no Context is needed to construct this factory.
   */
  public ContextFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Context get() {
    return provideContext(component);
  }

  public static ContextFactory create(AppModule component) {
    return new ContextFactory(component);
  }

  /**
   * No instance is kept here, and each get() calls provideContext() again.
   */
  public static Context provideContext(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
