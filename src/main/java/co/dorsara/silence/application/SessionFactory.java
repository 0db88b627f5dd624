package co.dorsara.silence.application;

import android.content.Context;

import app.auth.ImageFileManager;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideFileStorage(Context)} method of the {@link AppModule} instance
 * used to create the factory.
 */
public final class SessionFactory implements javax.inject.Provider<ImageFileManager> {
  private final AppModule component;

  /**
   * Kept as a provider so getting the Context waits until get(), not construction.
   */
  private final javax.inject.Provider<Context> contextProvider;

  public SessionFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageFileManager get() {
    return provideSession(component, contextProvider.get());
  }

  public static SessionFactory create(AppModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new SessionFactory(component, contextProvider);
  }

  /**
   * A fresh module call each time, so repeated get() calls share a ImageFileManager only if the
   * module returns one.
   */
  public static ImageFileManager provideSession(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideFileStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
