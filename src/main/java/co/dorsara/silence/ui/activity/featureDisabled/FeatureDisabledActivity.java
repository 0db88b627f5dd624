/*
 * Full-screen notice for a feature that is turned off. It slides in from the bottom, slides out to
 * the bottom, and its single close button triggers the usual back handling.
 */
package co.dorsara.silence.ui.activity.featureDisabled;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ViewIds;
import app.scanner.BaseActivity;

import eco.silence.my.R;

import java.util.HashMap;
import java.util.Map;

public final class FeatureDisabledActivity extends BaseActivity {
  /**
   * Created lazily on the first findCachedView call, mapping view ids to looked-up views.
   */
  private HashMap viewCache;

  @Override
  protected void onBackNavigated() {
    // Exit animation: this screen slides out downward while the screen beneath stays still.
    this.overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_bottom);
  }

  @Override
  protected void setupViews() {
    // Entry animation: this screen slides up from the bottom while the screen beneath stays still.
    this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.null_anim);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_feature_disabled);
    ((Button)this.findCachedView(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Goes through onBackPressed, the same path as the system back key.
        FeatureDisabledActivity.this.onBackPressed();
      }
    });
  }

  @Override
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
}
