/*
 * Shows a tutorial screen that slides up from the bottom and is closed with its close button.
 * onCreate loads the layout and wires the button to finish. setupViews and onBackNavigated choose
 * the enter and exit animations. findCachedView remembers view lookups by id. Other screens open
 * it with factory.createIntent.
 */
package co.dorsara.silence.ui.activity.topCaseTutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ViewIds;
import app.scanner.BaseActivity;
import eco.silence.my.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TopCaseTutorialActivity extends BaseActivity {
    public static final TopCaseTutorialActivity.Companion factory = new TopCaseTutorialActivity.Companion((DefaultConstructorMarker) null);
    /**
     * Created on the first lookup; maps each view id to the View found for it.
     */
    private HashMap viewCache;

    @Override
    protected void setupViews() {
        // The screen slides in from the bottom while the screen behind uses null_anim;
        // onBackNavigated plays the reverse slide on exit.
        this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.null_anim);
    }

    @Override
    protected void onBackNavigated() {
        this.overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findCachedView runs, or the lookup finds no close button
        // to wire.
        this.setContentView(R.layout.activity_top_case_tutorial);
        ((Button)this.findCachedView(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TopCaseTutorialActivity.this.finish();
            }
        });
    }

    @Override
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        // A null result is stored too, but get still returns null for it, so an id missing from
        // the layout is searched again on every call.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Reached as TopCaseTutorialActivity.factory; createIntent builds an explicit Intent aimed at
     * this activity from any Context.
     */
    public static final class Companion {
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, TopCaseTutorialActivity.class);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
