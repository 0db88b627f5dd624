package androidx.navigation.w;

import android.graphics.drawable.Drawable;

/** Listener that applies title and navigation icon to an activity's support action bar. */
class b extends a {
  /**
   * Held strongly for the whole life of this listener.
   */
  private final androidx.appcompat.app.d_2 f;

  b(androidx.appcompat.app.d_2 activity, c configuration) {
    // The drawable's context comes from the drawer toggle delegate, not from the activity itself.
    super(activity.getDrawerToggleDelegate().b(), configuration);
    this.f = activity;
  }

  @Override
  protected void d(CharSequence title) {
    androidx.appcompat.app.a supportActionBar = f.getSupportActionBar();
    supportActionBar.z(title);
  }

  @Override
  protected void c(Drawable icon, int contentDescription) {
    androidx.appcompat.app.a supportActionBar = f.getSupportActionBar();
    // A null icon turns the s flag off. Otherwise the flag is set before the delegate receives the
    // icon and description.
    if (icon == null) {
      supportActionBar.s(false);
    } else {
      supportActionBar.s(true);
      f.getDrawerToggleDelegate().a(icon, contentDescription);
    }
  }
}
