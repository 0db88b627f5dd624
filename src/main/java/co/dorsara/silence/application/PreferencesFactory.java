package co.dorsara.silence.application;

import android.content.Context;

import app.core.common.data.managers.services.ScooterReportManager;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideScooterReportManager(Context)} method of the {@link AppModule} instance
 * used to create the factory.
 */
public final class PreferencesFactory implements j.a.a<ScooterReportManager> {
  private final AppModule component;

  /**
   * The Context is requested only when get() runs, once per call, never at construction.
   */
  private final j.a.a<Context> contextProvider;

  public PreferencesFactory(AppModule component, j.a.a<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScooterReportManager get() {
    return providePreferences(component, contextProvider.get());
  }

  public static PreferencesFactory create(AppModule component,
      j.a.a<Context> contextProvider) {
    return new PreferencesFactory(component, contextProvider);
  }

  /**
   * The Context goes straight to the module, and this method does nothing with it before that
   * call.
   */
  public static ScooterReportManager providePreferences(AppModule instance, Context context) {
    return h.a.b.c(instance.provideScooterReportManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
