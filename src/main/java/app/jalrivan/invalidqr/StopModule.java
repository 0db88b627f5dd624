/*
 * Dagger module that keeps the StopListener passed to its constructor; a null argument throws
 * there, and getListener returns that same instance on every call.
 */
package app.jalrivan.invalidqr;

import dagger.Module;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class StopModule {
  @NotNull
  private final StopListener listener;

  @NotNull
  public final StopListener getListener() {
    return this.listener;
  }

  public StopModule(@NotNull StopListener view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.listener = view;
  }
}
