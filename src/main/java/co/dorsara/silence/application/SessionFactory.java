package co.dorsara.silence.application;

import android.content.Context;

import app.core.common.data.managers.LocalStorageManager;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideLocalStorageManager(Context)} method of the {@link AppModule} instance
 * used to create the factory.
 */
public final class SessionFactory implements j.a.a<LocalStorageManager> {
  private final AppModule component;

  /**
   * Kept as a provider so getting the Context waits until get(), not construction.
   */
  private final j.a.a<Context> contextProvider;

  public SessionFactory(AppModule component, j.a.a<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStorageManager get() {
    return provideSession(component, contextProvider.get());
  }

  public static SessionFactory create(AppModule component,
      j.a.a<Context> contextProvider) {
    return new SessionFactory(component, contextProvider);
  }

  /**
   * A fresh module call each time, so repeated get() calls share a LocalStorageManager only if the
   * module returns one.
   */
  public static LocalStorageManager provideSession(AppModule instance, Context context) {
    return h.a.b.c(instance.provideLocalStorageManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
