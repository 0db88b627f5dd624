/*
 * Forwards stop requests to the StopListener passed to the constructor, which rejects null; each
 * dispatchStop call invokes onStopRequested once.
 */
package app.jalrivan.invalidqr;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StopDispatcher {
  private final StopListener listener;

  public StopDispatcher(@NotNull StopListener view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.listener = view;
  }

  public void dispatchStop() {
    this.listener.onStopRequested();
  }
}
