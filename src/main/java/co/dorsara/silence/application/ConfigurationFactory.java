package co.dorsara.silence.application;

import app.auth.AlarmScheduler;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideAlarmScheduler()}
 * method of the {@link AppModule} instance used to create the factory.
 */
public final class ConfigurationFactory implements javax.inject.Provider<AlarmScheduler> {
  private final AppModule component;

  /**
   * The module is the only state, so get() keeps nothing between calls.
   */
  public ConfigurationFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public AlarmScheduler get() {
    return provideConfiguration(component);
  }

  public static ConfigurationFactory create(AppModule component) {
    return new ConfigurationFactory(component);
  }

  /**
   * Each call invokes the module method again, so any sharing of the result is up to the module.
   */
  public static AlarmScheduler provideConfiguration(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAlarmScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
