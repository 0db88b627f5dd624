/*
 * Presenter implementation whose only state is the non-null ViewContract given to its constructor;
 * it declares no methods itself.
 */
package app.ui.jalrivan;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewHolder implements PresenterContract {
  @NotNull
  private final ViewContract view;

  public ViewHolder(@NotNull ViewContract view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.view = view;
  }
}
