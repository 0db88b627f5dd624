/*
 * Dagger module that keeps the StartListener passed to its constructor; a null argument throws
 * there, and getListener returns that same instance on every call.
 */
package app.jalrivan.intro;

import dagger.Module;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class StartModule {
  @NotNull
  private final StartListener listener;

  @NotNull
  public final StartListener getListener() {
    return this.listener;
  }

  public StartModule(@NotNull StartListener view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.listener = view;
  }
}
