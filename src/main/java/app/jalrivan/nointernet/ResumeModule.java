/*
 * Dagger module that keeps the ResumeListener passed to its constructor; a null argument throws
 * there, and getListener returns that same instance on every call.
 */
package app.jalrivan.nointernet;

import dagger.Module;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class ResumeModule {
  @NotNull
  private final ResumeListener listener;

  @NotNull
  public final ResumeListener getListener() {
    return this.listener;
  }

  public ResumeModule(@NotNull ResumeListener view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.listener = view;
  }
}
