package app.ui.jalrivan;

import dagger.Module;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class ViewModule {
  @NotNull
  private final JalriVanDisplayFragment view;

  /**
   * Returns the fragment as its ViewContract, so JalriVanDisplayFragment must implement that
   * interface.
   */
  @NotNull
  public final ViewContract getView() {
    return this.view;
  }

  public ViewModule(@NotNull JalriVanDisplayFragment view) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    this.view = view;
  }
}
