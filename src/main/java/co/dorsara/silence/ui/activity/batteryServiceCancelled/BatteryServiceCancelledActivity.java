/*
 * Shows the battery-service-cancelled screen, whose close button finishes the activity, with a
 * slide-in on entry and a slide-out on back navigation. Views are looked up by id and kept in a
 * map that is built on first use. Companion.createIntent, also reached through create, builds the
 * explicit Intent that opens this screen.
 */
package co.dorsara.silence.ui.activity.batteryServiceCancelled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import eco.silence.my.R;

import app.ViewIds;
import app.scanner.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryServiceCancelledActivity extends BaseActivity {

    /**
     * Maps view ids to the views found for them; stays null until the first lookup.
     */
    private HashMap viewCache;

    @Override
    protected void setupViews() {
        // The new screen slides in from the right, paired with null_anim for the screen it covers.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim);
    }

    @Override
    protected void onBackNavigated() {
        // Reverses the entry transition, so this screen slides out to the right.
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; otherwise findViewById finds no close button and the
        // click-listener call throws a NullPointerException.
        setContentView(R.layout.activity_battery_service_cancelled);
        ((Button) findCachedView(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null entry, stored when findViewById finds nothing, counts as a miss, so that id is
        // looked up again on every call.
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, BatteryServiceCancelledActivity.class);
        }
    }

    /**
     * One shared companion; create simply delegates to it.
     */
    public static final Companion Companion = new Companion();

    public static Intent create(Context context) {
        return Companion.createIntent(context);
    }
}
