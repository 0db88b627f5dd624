/*
 * Hosts the forgot-password screen: onCreate sets the scrollable-fragment layout, then adds
 * ForgotPasswordFragment under a toolbar with a back arrow and a title. It slides in from the
 * right and slides back out to the right. Callers start it with an explicit intent from the static
 * intentFactory.
 */
package co.dorsara.silence.ui.activity.forgotPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.scanner.BaseActivity;
import app.feature.passwordreset.ForgotPasswordFragment;
import app.ui.util.FragmentExtensionsKt;

import eco.silence.my.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordActivity extends BaseActivity {
  /**
   * The one shared Navigator, built through the marker constructor because the no-argument one is
   * private.
   */
  public static final ForgotPasswordActivity.Navigator intentFactory = new ForgotPasswordActivity.Navigator((DefaultConstructorMarker)null);
  private HashMap viewCache;

  private final void addForgotPasswordFragment() {
    // Shows the back arrow with the forgot-password title, set before the fragment is added.
    this.initToolbar(true, this.getString(R.string.forgot_password_title));
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
    // Kotlin default-argument bridge: the mask marks the parameters left at their defaults.
    FragmentExtensionsKt.addFragment$default(fragmentManager, R.id.container, ForgotPasswordFragment.Companion.newInstance(), "ForgotPasswordFragment", false, false, 24, null);
  }

  @Override
  protected void onBackNavigated() {
    // Exit animation: this screen slides out to the right while the screen beneath stays still.
    this.overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right);
  }

  @Override
  protected void setupViews() {
    // Entry animation: this screen slides in from the right while the screen beneath stays still.
    this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_with_scrollable_fragment);
    // Runs after setContentView, because the fragment goes into the container from that layout.
    this.addForgotPasswordFragment();
  }

  /**
   * Memoizes findViewById by id. A lookup that returned null is stored as null and is looked up
   * again on the next call.
   */
  public View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)((Map)this.viewCache).get(Integer.valueOf(id));
    View result;
    if(view == null) {
      view = this.findViewById(id);
      result = view;
      ((Map)this.viewCache).put(Integer.valueOf(id), view);
    } else {
      result = view;
    }

    return result;
  }

  public static final class Navigator {
    /**
     * Private, so instances come only through the marker constructor below.
     */
    private Navigator() {
    }

    /**
     * Builds an explicit intent aimed at ForgotPasswordActivity, with no extras.
     */
    public final Intent createIntent(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new Intent(context, ForgotPasswordActivity.class);
    }

    public Navigator(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
