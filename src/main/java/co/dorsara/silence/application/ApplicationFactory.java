package co.dorsara.silence.application;

import android.app.Application;

/**
 * Calling {@link #get} will, in turn, invoke the {@link AppModule#provideApplication()} method
 * of the {@link AppModule} instance used to create the factory.
 */
public final class ApplicationFactory implements javax.inject.Provider<Application> {
  private final AppModule component;

  public ApplicationFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Application get() {
    // Delegates to the static method so both paths pass the result on with the same message text.
    return provideApplication(component);
  }

  public static ApplicationFactory create(AppModule component) {
    return new ApplicationFactory(component);
  }

  /**
   * Runs on every get(), and this class never stores the returned Application.
   */
  public static Application provideApplication(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
