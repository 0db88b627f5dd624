package androidx.navigation.w;

import android.graphics.drawable.Drawable;

/** Listener that applies title and navigation icon to an activity's support action bar. */
class b extends a {
  /**
   * Held strongly for the whole life of this listener.
   */
  private final androidx.appcompat.app.AppCompatActivity f;

  b(androidx.appcompat.app.AppCompatActivity activity, c configuration) {
    // The drawable's context comes from the drawer toggle delegate, not from the activity itself.
    super(activity.getDrawerToggleDelegate().getActionBarThemedContext(), configuration);
    this.f = activity;
  }

  @Override
  protected void d(CharSequence title) {
    androidx.appcompat.app.ActionBar supportActionBar = f.getSupportActionBar();
    supportActionBar.setTitle(title);
  }

  @Override
  protected void c(Drawable icon, int contentDescription) {
    androidx.appcompat.app.ActionBar supportActionBar = f.getSupportActionBar();
    // A null icon turns the display-home-as-up flag off. Otherwise the flag is set before the delegate receives the
    // icon and description.
    if (icon == null) {
      supportActionBar.setDisplayHomeAsUpEnabled(false);
    } else {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      f.getDrawerToggleDelegate().setActionBarUpIndicator(icon, contentDescription);
    }
  }
}
