package co.dorsara.silence.application;

import app.actions.SmsSender;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideSmsSender()} method of the
 * {@link AppModule} instance used to create the factory.
 */
public final class FlowFactory implements javax.inject.Provider<SmsSender> {
  private final AppModule component;

  public FlowFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public SmsSender get() {
    // Delegates so get() and the static path call provideSmsSender() the same way.
    return provideFlow(component);
  }

  public static FlowFactory create(AppModule component) {
    return new FlowFactory(component);
  }

  /**
   * No SmsSender is stored, and each call asks the module again.
   */
  public static SmsSender provideFlow(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSmsSender(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
