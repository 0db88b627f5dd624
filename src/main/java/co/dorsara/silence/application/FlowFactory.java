package co.dorsara.silence.application;

import app.core.common.data.managers.Logger;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideLogger()} method of the
 * {@link AppModule} instance used to create the factory.
 */
public final class FlowFactory implements j.a.a<Logger> {
  private final AppModule component;

  public FlowFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Logger get() {
    // Delegates so get() and the static path call provideLogger() the same way.
    return provideFlow(component);
  }

  public static FlowFactory create(AppModule component) {
    return new FlowFactory(component);
  }

  /**
   * No Logger is stored, and each call asks the module again.
   */
  public static Logger provideFlow(AppModule instance) {
    return h.a.b.c(instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
