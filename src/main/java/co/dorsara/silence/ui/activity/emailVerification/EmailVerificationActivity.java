/*
 * Hosts email verification in a single container. onCreate shows EmailVerificationFragment, and
 * navigateNext, called through VerificationNavigator, replaces it with
 * EmailVerificationSentFragment. showAppDetails, from AboutView, just finishes the activity.
 * Callers start the screen with an explicit intent from the static intentFactory.
 */
package co.dorsara.silence.ui.activity.emailVerification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.scanner.BaseActivity;
import app.feature.about.AboutView;
import app.feature.about.EmailVerificationSentFragment;
import app.feature.verification.EmailVerificationFragment;
import app.feature.verification.VerificationNavigator;
import app.ui.util.FragmentExtensionsKt;

import eco.silence.my.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmailVerificationActivity extends BaseActivity implements VerificationNavigator, AboutView {
  /**
   * The one shared Navigator, built through the marker constructor because the no-argument one is
   * private.
   */
  public static final EmailVerificationActivity.Navigator intentFactory = new EmailVerificationActivity.Navigator((DefaultConstructorMarker)null);
  /**
   * Created lazily on the first findCachedView call, mapping view ids to looked-up views.
   */
  private HashMap viewCache;

  @Override
  public void navigateNext() {
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
    // Kotlin default-argument bridge: the mask marks the parameters left at their defaults.
    FragmentExtensionsKt.replaceFragment$default(fragmentManager, R.id.container, EmailVerificationSentFragment.Companion.newInstance(), "EmailVerificationSentFragment", true, false, 16, null);
  }

  @Override
  public void showAppDetails() {
    this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_with_scrollable_fragment);
    this.setupToolbar();
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
    // This call starts the flow with the verification form. It passes different flag values and a
    // different mask, 24 instead of 16, from the call in navigateNext.
    FragmentExtensionsKt.replaceFragment$default(fragmentManager, R.id.container, EmailVerificationFragment.Factory.newInstance(true), "EmailVerificationFragment", false, false, 24, null);
  }

  /**
   * A toolbar with the back arrow and no title: the fragments below carry their own headings.
   */
  private void setupToolbar() {
    this.initToolbar(true, null);
  }

  /**
   * Memoizes findViewById by id. A lookup that returned null is stored as null, and map.get then
   * returns null, so that id is looked up again on every call.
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
     * Builds an explicit intent aimed at EmailVerificationActivity, with no extras.
     */
    public final Intent createIntent(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new Intent(context, EmailVerificationActivity.class);
    }

    public Navigator(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
