/*
 * Forwards resume requests to the ResumeListener passed to the constructor, which rejects null;
 * each dispatchResume call invokes onResumeRequested once.
 */
package app.jalrivan.nointernet;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ResumeDispatcher {
  private final ResumeListener listener;

  public ResumeDispatcher(@NotNull ResumeListener view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.listener = view;
  }

  public void dispatchResume() {
    this.listener.onResumeRequested();
  }
}
