/*
 * Forwards start requests to the StartListener passed to the constructor, which rejects null; each
 * dispatchStart call invokes onStartRequested once.
 */
package app.jalrivan.intro;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StartDispatcher {
  private final StartListener listener;

  public StartDispatcher(@NotNull StartListener view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.listener = view;
  }

  public void dispatchStart() {
    this.listener.onStartRequested();
  }
}
