package co.dorsara.silence.application;

import android.content.Context;

import app.actions.ScooterShortcuts;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideFileStorage(Context)}
 * method of the {@link AppModule} instance used to create the factory.
 */
public final class ContextServiceFactory implements j.a.a<ScooterShortcuts> {
  private final AppModule component;

  /**
   * Held as a provider, not a Context, so each get() asks it again instead of reusing one value.
   */
  private final j.a.a<Context> contextProvider;

  public ContextServiceFactory(AppModule component, j.a.a<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScooterShortcuts get() {
    // Nothing is cached here, so every call reaches the module method anew.
    return provideService(component, contextProvider.get());
  }

  public static ContextServiceFactory create(AppModule component,
      j.a.a<Context> contextProvider) {
    return new ContextServiceFactory(component, contextProvider);
  }

  /**
   * Static so a caller holding a Context can skip building a factory.
   */
  public static ScooterShortcuts provideService(AppModule instance, Context context) {
    return h.a.b.c(instance.provideFileStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
